// Stand-in name for ExoPlayer's concatenation of media sources.
package d.d.b.a.d1;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

public class t extends b0 {

    public t(b0... sources) {
        super(new ConcatenatingMediaSource());
        for (b0 source : sources) ((ConcatenatingMediaSource) a).addMediaSource(source.a);
    }
}
