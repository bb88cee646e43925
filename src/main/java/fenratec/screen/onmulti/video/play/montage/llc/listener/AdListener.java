package fenratec.screen.onmulti.video.play.montage.llc.listener;

import d.d.b.b.a.c;
import d.d.b.b.a.d_2;

import fenratec.screen.onmulti.video.play.montage.llc.activity.Video_playeractivity;

/** Loads the next interstitial when one is closed. */
public class AdListener extends c {

    public final Video_playeractivity activity;

    public AdListener(Video_playeractivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.interstitialAd.a(new d_2.a().a());
    }
}
