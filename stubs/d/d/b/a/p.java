// Stand-in name for ExoPlayer's listener holders: p.a holds one n0.a.
package d.d.b.a;

public class p {

    public static final class a {
        public final n0.a a;

        public a(n0.a listener) {
            a = listener;
        }
    }
}
