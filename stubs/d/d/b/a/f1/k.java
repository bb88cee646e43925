// Stand-in name for ExoPlayer's TrackSelectionArray, the track selections.
package d.d.b.a.f1;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public class k {

    public final TrackSelectionArray a;

    public k(TrackSelectionArray a) {
        this.a = a;
    }
}
