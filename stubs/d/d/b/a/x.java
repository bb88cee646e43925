// Stand-in name for ExoPlayer's PlaybackException, the playback error, a type in the listener's events; t0 hands on none of them.
package d.d.b.a;

public class x {
}
