// Stand-in name for ExoPlayer's player: a Player whose short-named members hand on to an ExoPlayer.
// The listener holders in c_4.h get its position events: seeks (b) and item changes (c).
package d.d.b.a;

import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.Player;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import d.d.b.a.d1.b0;

public class t0 extends ForwardingPlayer {

    public static class Listeners {
        public final CopyOnWriteArrayList<p.a> h = new CopyOnWriteArrayList<>();
    }

    public final ExoPlayer exoPlayer;
    public final Listeners c_4 = new Listeners();

    public t0(ExoPlayer exoPlayer) {
        super(exoPlayer);
        this.exoPlayer = exoPlayer;
        exoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPositionDiscontinuity(PositionInfo oldPosition, PositionInfo newPosition, int reason) {
                if (reason == DISCONTINUITY_REASON_SEEK) each(l -> l.b());
                each(l -> l.c(reason));
            }
        });
    }

    private void each(Consumer<n0.a> event) {
        for (p.a holder : c_4.h) event.accept(holder.a);
    }

    public void a(k0 parameters) {
        exoPlayer.setPlaybackParameters(parameters.a);
    }

    public void a(b0 source) {
        exoPlayer.setMediaSource(source.a);
        exoPlayer.prepare();
    }

    public void a(boolean playWhenReady) {
        exoPlayer.setPlayWhenReady(playWhenReady);
    }

    public void a(int itemIndex, long positionMs) {
        exoPlayer.seekTo(itemIndex, positionMs);
    }

    public void d(int repeatMode) {
        exoPlayer.setRepeatMode(repeatMode);
    }

    public int U() {
        return exoPlayer.getCurrentMediaItemIndex();
    }

    public long W() {
        return exoPlayer.getCurrentPosition();
    }

    public void e() {
        exoPlayer.release();
    }

    public void h() {
        if (Looper.myLooper() != exoPlayer.getApplicationLooper())
            throw new IllegalStateException("Player is accessed on the wrong thread");
    }
}
