// Stand-in name for ExoPlayer's PlaybackParameters, made from a speed.
package d.d.b.a;

import com.google.android.exoplayer2.PlaybackParameters;

public class k0 {

    public final PlaybackParameters a;

    public k0(float speed) {
        a = new PlaybackParameters(speed);
    }
}
