// Stand-in name for ExoPlayer's player, a real Player: a(k0) playback parameters, a(b0) prepare a
// source, a(bool) play when ready, a(int, long) seek to item and ms, d(int) repeat mode, U() current
// item, W() current position, e() release, h() application-thread check. Each listener holder in
// c_4.h gets the player's events.
package d.d.b.a;

import android.os.Looper;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ForwardingPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import d.d.b.a.d1.b0;
import d.d.b.a.d1.m0;
import d.d.b.a.f1.k;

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
            public void onIsLoadingChanged(boolean isLoading) {
                each(l -> l.a(isLoading));
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                each(l -> l.a(playWhenReady, playbackState));
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                each(l -> l.a(new u0(timeline), null, reason));
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                each(l -> l.a(new x(error)));
            }

            @Override
            public void onTracksChanged(Tracks tracks) {
                each(l -> l.a(new m0(exoPlayer.getCurrentTrackGroups()), new k(exoPlayer.getCurrentTrackSelections())));
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters parameters) {
                each(l -> l.a(new k0(parameters.speed)));
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                each(l -> l.b(repeatMode));
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean enabled) {
                each(l -> l.b(enabled));
            }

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
