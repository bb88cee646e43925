/*
 * Turns touches on the player view into a tap toggle or one of three drags, each measured from the
 * state captured at ACTION_DOWN: start point, stream volume, window brightness and playback
 * position. The first MOVE past the touch slop fixes the mode for the rest of the gesture.
 * Brightness is written to the activity's windowParams and saved through AppPreferences on every
 * move.
 */
package fenratec.screen.onmulti.video.play.montage.llc.util;

import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import fenratec.screen.onmulti.video.play.montage.llc.activity.Video_playeractivity;

/**
 * A tap shows or hides the controls. A drag keeps its first direction: vertical sets the volume on the
 * right half, the brightness on the left; horizontal seeks, two minutes a width. None while locked.
 */
public class PlayerTouchListener implements View.OnTouchListener {

    public final Video_playeractivity activity;
    public final SimpleExoPlayer player;
    public final PlayerView playerView;
    public final AudioManager audioManager;
    private final int touchSlop;
    private float startX, startY, startBrightness;
    private int startVolume;
    private long startPosition;
    /**
     * ' ' until decided, then 's' for seek, 'v' for volume or 'b' for brightness; reset on each
     * ACTION_DOWN.
     */
    private char mode;

    public PlayerTouchListener(Video_playeractivity activity, SimpleExoPlayer player, PlayerView playerView, AudioManager audioManager) {
        this.activity = activity;
        this.player = player;
        this.playerView = playerView;
        this.audioManager = audioManager;
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Consuming the event while locked keeps the view from acting on it as well.
        if (activity.locked) return true;
        // dy is the upward distance as a fraction of the view height, so a drag up half the height
        // gives 0.5. Both values are computed before DOWN resets the start point, but only MOVE
        // uses them.
        float dx = event.getX() - startX, dy = (startY - event.getY()) / view.getHeight();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();
            startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            startBrightness = activity.windowParams.screenBrightness;
            startPosition = player.getCurrentPosition();
            mode = ' ';
        } else if (action == MotionEvent.ACTION_UP && mode == ' ') {
            if (playerView.isControllerVisible()) playerView.hideController();
            else playerView.showController();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // The slop check uses raw pixels. A mostly horizontal drag seeks; otherwise the side
            // where the touch started picks volume on the right or brightness on the left.
            if (mode == ' ' && Math.hypot(dx, event.getY() - startY) > touchSlop)
                mode = Math.abs(dx) > Math.abs(event.getY() - startY) ? 's' : startX > view.getWidth() / 2f ? 'v' : 'b';
            if (mode == 's') {
                // A full view width is 120,000 ms. Dragging left a sixth of the width from 700 ms
                // gives 700 - 20,000, which is clamped to 0.
                player.seekTo(player.getCurrentWindowIndex(), Math.max(0, startPosition + (long) (dx / view.getWidth() * 120000)));
            } else if (mode == 'v') {
                int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Scaled to the stream's range and clamped. With a max of 15, a drag up half the
                // height from 2 adds Math.round(7.5) = 8, giving 10. Flag 0 asks for no system
                // volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(max, startVolume + Math.round(dy * max))), 0);
            } else if (mode == 'b') {
                // From 0.5, a drag up a quarter of the height gives 0.75; the result is clamped to
                // 0..1.
                activity.windowParams.screenBrightness = Math.max(0f, Math.min(1f, startBrightness + dy));
                activity.getWindow().setAttributes(activity.windowParams);
                AppPreferences.getInstance(activity).setBrightness(activity.windowParams.screenBrightness);
            }
        }
        return true;
    }
}
