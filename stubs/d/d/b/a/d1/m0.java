// Stand-in name for ExoPlayer's TrackGroupArray, the track groups.
package d.d.b.a.d1;

import com.google.android.exoplayer2.source.TrackGroupArray;

public class m0 {

    public final TrackGroupArray a;

    public m0(TrackGroupArray a) {
        this.a = a;
    }
}
