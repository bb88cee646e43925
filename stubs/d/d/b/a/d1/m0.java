// Stand-in name for ExoPlayer's TrackGroupArray, the track groups, a type in the listener's events; t0 hands on none of them.
package d.d.b.a.d1;

public class m0 {
}
