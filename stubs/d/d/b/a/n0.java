// Stand-in name for ExoPlayer's Player; n0.a is its event listener, called by t0.
package d.d.b.a;

import d.d.b.a.d1.m0;
import d.d.b.a.f1.k;

public interface n0 {

    interface a {
        void a(boolean isLoading);

        void a(boolean playWhenReady, int playbackState);

        void b();

        void a(u0 timeline, Object manifest, int reason);

        void a(x error);

        void a(m0 trackGroups, k trackSelections);

        void a(k0 playbackParameters);

        void b(int repeatMode);

        void b(boolean shuffleModeEnabled);

        void c(int reason);
    }
}
