// Stand-in for the ad service's ad request; d_2.a is its builder.
package d.d.b.b.a;

public class d_2 {

    public static class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
