/*
 * A playable entry: a file path and the title shown for it. It is Serializable so a list of them
 * can travel in the "list" intent extra between the player and the floating service.
 */
package fenratec.screen.onmulti.video.play.montage.llc.model;

import java.io.Serializable;

public class MediaItem implements Serializable {

    public String path;
    public String title;

    public MediaItem(String path, String title) {
        this.path = path;
        this.title = title;
    }
}
