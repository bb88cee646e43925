// Stand-in for the ad service's ad listener; onAdClosed() is called when an ad is closed (never, here).
package com.google.android.gms.ads;

public class AdListener {

    public void onAdClosed() {
    }
}
