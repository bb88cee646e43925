// Stand-in name for ExoPlayer's PlaybackException, the playback error.
package d.d.b.a;

import com.google.android.exoplayer2.PlaybackException;

public class x {

    public final PlaybackException a;

    public x(PlaybackException a) {
        this.a = a;
    }
}
