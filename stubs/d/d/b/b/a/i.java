// Stand-in for the ad service's interstitial ad: no ad is ever loaded, so a() is false and b()
// shows nothing.
package d.d.b.b.a;

import android.content.Context;

public class i {

    public i(Context context) {
    }

    public void a(String unitId) {
    }

    public void a(c listener) {
    }

    public void a(d_2 request) {
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
