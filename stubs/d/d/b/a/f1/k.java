// Stand-in name for ExoPlayer's TrackSelectionArray, the track selections, a type in the listener's events; t0 hands on none of them.
package d.d.b.a.f1;

public class k {
}
