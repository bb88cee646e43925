// Stand-in for the ad service's ad listener; a() is called when an ad is closed (never, here).
package d.d.b.b.a;

public class c {

    public void a() {
    }
}
