// Stand-in name for ExoPlayer's Timeline.
package d.d.b.a;

import com.google.android.exoplayer2.Timeline;

public class u0 {

    public final Timeline a;

    public u0(Timeline a) {
        this.a = a;
    }
}
