// Stand-in name for ExoPlayer's Timeline, a type in the listener's events; t0 hands on none of them.
package d.d.b.a;

public class u0 {
}
