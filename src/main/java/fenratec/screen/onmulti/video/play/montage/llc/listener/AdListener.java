/*
 * Reloads the player activity's interstitial ad with a fresh request as soon as the shown one is
 * closed, so another is ready for next time; the activity's interstitialAd must exist before any
 * ad closes.
 */
package fenratec.screen.onmulti.video.play.montage.llc.listener;

import com.google.android.gms.ads.AdRequest;

import fenratec.screen.onmulti.video.play.montage.llc.activity.Video_playeractivity;

/** Loads the next interstitial when one is closed. */
public class AdListener extends com.google.android.gms.ads.AdListener {

    public final Video_playeractivity activity;

    public AdListener(Video_playeractivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
