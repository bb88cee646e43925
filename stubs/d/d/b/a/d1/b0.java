// Stand-in name for ExoPlayer's MediaSource.
package d.d.b.a.d1;

import com.google.android.exoplayer2.source.MediaSource;

public class b0 {

    public final MediaSource a;

    public b0(MediaSource a) {
        this.a = a;
    }
}
