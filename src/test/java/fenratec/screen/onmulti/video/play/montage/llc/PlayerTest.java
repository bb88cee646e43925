/*
 * Robolectric tests for the full-screen player activity, driven through its views. Each test
 * builds the activity with either the two-item list intent or a view intent, and clicks controls
 * through click, which idles the looper and returns the newest dialog. The tests then check the
 * player, the window, the audio stream, the saved preferences and the started intents. Gestures
 * are sent with drag, as one DOWN and one MOVE or UP. Tests that depend on preferences write them
 * before start.
 */
package fenratec.screen.onmulti.video.play.montage.llc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import fenratec.screen.onmulti.video.play.montage.llc.activity.Video_playeractivity;
import fenratec.screen.onmulti.video.play.montage.llc.model.MediaItem;
import fenratec.screen.onmulti.video.play.montage.llc.service.floating;
import fenratec.screen.onmulti.video.play.montage.llc.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    Video_playeractivity activity;
    /**
     * Shares the instance the activity uses, because both go through the application context.
     */
    AppPreferences preferences = AppPreferences.getInstance(RuntimeEnvironment.getApplication());

    /** The player's intent as the list starts it: two videos, from the second at 700 ms. */
    static Intent listIntent() throws Exception {
        File folder = Videos.folder("first.mp4", "second.mp4");
        ArrayList<MediaItem> list = new ArrayList<>();
        for (String name : new String[]{"first", "second"})
            list.add(new MediaItem(new File(folder, name + ".mp4").getPath(), name));
        return new Intent().putExtra("list", list).putExtra("position", 1).putExtra("current", 700L);
    }

    void start(Intent intent) throws Exception {
        // setup runs create, start and resume, so the views and the player exist on return; a null
        // intent uses the list.
        activity = Robolectric.buildActivity(Video_playeractivity.class, intent == null ? listIntent() : intent).setup().get();
    }

    /**
     * If the click opens no dialog, the result is whatever dialog was shown last, or null.
     */
    Dialog click(int id) {
        activity.findViewById(id).performClick();
        Videos.idle();
        return ShadowDialog.getLatestDialog();
    }

    void drag(float x, float y, float toX, float toY) {
        activity.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Matching start and end points make a tap, DOWN then UP; otherwise a single MOVE with no
        // UP is enough to apply the drag.
        activity.playerView.dispatchTouchEvent(MotionEvent.obtain(0, 0, x == toX && y == toY ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, toX, toY, 0));
    }

    @Test
    public void playsTheListFromThePositionAndMillisecondWithItsTitle() throws Exception {
        start(null);
        Videos.waitFor(() -> activity.player.getMediaItemCount() == 2);
        // Item index 1, at about 700 ms within 100 ms.
        assertEquals(1, activity.player.getCurrentWindowIndex());
        assertEquals(700, activity.player.getCurrentPosition(), 100);
        assertEquals("second", activity.titleView.getText().toString());
    }

    @Test
    public void viewIntentPlaysOneVideoTitledByItsFileOrDisplayNameAndSharesIt() throws Exception {
        File video = Videos.folder("clip one.mp4").listFiles()[0];
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(video)));
        // A file URI is titled by its file name.
        assertEquals("clip one.mp4", activity.titleView.getText().toString());
        Videos.waitFor(() -> activity.player.getMediaItemCount() == 1);
        // A content URI for the same file, through the app's provider, must give the same title
        // and be shared exactly as given.
        Uri content = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", video);
        start(new Intent(Intent.ACTION_VIEW, content));
        assertEquals("clip one.mp4", activity.titleView.getText().toString());
        click(R.id.share);
        // The share goes through a chooser, whose EXTRA_INTENT holds the send intent.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(content, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playlistSheetPlaysTheTappedTitleAndCloses() throws Exception {
        start(null);
        click(R.id.playlist);
        RecyclerView titles = activity.playlistSheet.findViewById(R.id.r1);
        assertEquals("first", ((TextView) titles.getChildAt(0)).getText().toString());
        // Tapping the first title seeks to index 0; the sheet then closes and the title follows
        // the new item.
        titles.getChildAt(0).performClick();
        Videos.waitFor(() -> !activity.playlistSheet.isShowing());
        assertEquals("first", activity.titleView.getText().toString());
    }

    @Test
    public void speedStepsByFiveToAHundredAndTenAboveWithinTheBoundsAndIsSaved() throws Exception {
        // commit writes synchronously, so the activity reads 0.3 when it starts.
        preferences.preferences.edit().putFloat("last_speed", 0.3f).commit();
        start(null);
        assertEquals(0.3f, activity.player.getPlaybackParameters().speed, 0.001);
        Dialog dialog = click(R.id.pspeed);
        // Two steps down from 0.3 give 0.25, then stay at the 0.25 floor, and that value is saved.
        dialog.findViewById(R.id.sdown).performClick();
        dialog.findViewById(R.id.sdown).performClick();
        assertEquals(0.25f, preferences.preferences.getFloat("last_speed", 0), 0.001);

        // The dialog is expected to start from the newly saved 3.9: one step up reaches 4.0, and
        // the next stays at 4, shown as 4.0X.
        preferences.preferences.edit().putFloat("last_speed", 3.9f).commit();
        dialog = click(R.id.pspeed);
        dialog.findViewById(R.id.sup).performClick();
        dialog.findViewById(R.id.sup).performClick();
        assertEquals("4.0X", activity.speedText.getText().toString());
        assertEquals(4f, activity.player.getPlaybackParameters().speed, 0.001);
    }

    @Test
    public void brightnessAndVolumeDialogsSetTheWindowAndTheStream() throws Exception {
        preferences.setBrightness(0.4f);
        start(null);
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        Dialog dialog = click(R.id.brightness);
        // The dialog shows brightness as a percentage, so 0.4 shows as "40"; progress 70 then sets
        // 0.7 on both the window and the preferences.
        assertEquals("40", ((TextView) dialog.findViewById(R.id.progress)).getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(70);
        assertEquals(0.7f, activity.getWindow().getAttributes().screenBrightness, 0.001);
        assertEquals(0.7f, preferences.getBrightness(), 0.001);

        ((SeekBar) click(R.id.exo_volume).findViewById(R.id.seekBar)).setProgress(3);
        // The volume dialog's seek bar sets the music stream volume directly.
        assertEquals(3, activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void lockHidesTheControlsAndIgnoresBackUntilUnlockedOrLeft() throws Exception {
        start(null);
        click(R.id.lock);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.top_control).getVisibility());
        assertEquals(View.VISIBLE, activity.unlockButton.getVisibility());
        // Back is ignored while locked, so the activity keeps running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        click(R.id.unlock);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_control).getVisibility());
        click(R.id.lock);
        // Pausing clears the lock.
        activity.onPause();
        assertFalse(activity.locked);
    }

    @Test
    public void repeatOneCropAndRotate() throws Exception {
        start(null);
        click(R.id.repeat);
        // 1 and 0 are Player.REPEAT_MODE_ONE and REPEAT_MODE_OFF, so the button toggles between
        // those two modes.
        assertEquals(1, activity.player.getRepeatMode());
        assertEquals(R.drawable.repeatone, shadowOf(activity.repeatButton.getDrawable()).getCreatedFromResId());
        click(R.id.repeat);
        assertEquals(0, activity.player.getRepeatMode());
        click(R.id.exo_crop);
        assertEquals(3, activity.playerView.getResizeMode());
        click(R.id.rotate);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void shareSendsThePlayingVideoThroughTheFileProvider() throws Exception {
        start(null);
        click(R.id.share);
        // Sharing pauses playback.
        assertFalse(activity.player.getPlayWhenReady());
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(activity.getPackageName() + ".provider", stream.getAuthority());
        // The stream points at the current item, index 1, through the authority made of the
        // package name plus ".provider".
        assertTrue(stream.getPath().endsWith("second.mp4"));
    }

    @Test
    public void backLeavesThePlayer() throws Exception {
        start(null);
        click(R.id.back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingByAnotherRouteReleasesThePlayer() throws Exception {
        // Destroying the activity without pressing back must still release the player, which
        // leaves it idle.
        activity = Robolectric.buildActivity(Video_playeractivity.class, listIntent()).setup().destroy().get();
        assertEquals(Player.STATE_IDLE, activity.player.getPlaybackState());
    }

    @Test
    public void popupAsksForTheOverlayPermissionThenFloatsOrOffersTheSettings() throws Exception {
        start(null);
        // 2084 is the overlay-permission request code the popup uses, as the second half of this
        // test asserts. A cancel without the permission keeps the activity open and shows a
        // dialog.
        activity.onActivityResult(2084, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Videos.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        start(null);
        click(R.id.popup);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(2084, request.requestCode);
        // The permission is granted while the request is out, so the canceled result still starts
        // the floating service and finishes the activity.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(floating.class.getName(), service.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void touchTogglesTheControlsAndDragsSetVolumeBrightnessAndPosition() throws Exception {
        start(null);
        float w = activity.playerView.getWidth(), h = activity.playerView.getHeight();
        boolean shown = activity.playerView.isControllerVisible();
        // A tap in the middle flips the controller's visibility.
        drag(w / 2, h / 2, w / 2, h / 2);
        assertNotEquals(shown, activity.playerView.isControllerVisible());

        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 2, 0);
        // A drag on the right side, up half the height, raises the volume from 2.
        drag(w * 0.9f, h * 0.9f, w * 0.9f, h * 0.4f);
        assertTrue(activity.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 2);
        // A drag on the left side, up a quarter of the height, moves brightness from 0.5 to 0.75,
        // and that value is saved.
        drag(w * 0.1f, h * 0.9f, w * 0.1f, h * 0.65f);
        assertEquals(0.75f, preferences.getBrightness(), 0.01);
        // A drag left by a sixth of the width moves 20,000 ms back from about 700 ms, which is
        // clamped to 0.
        drag(w / 2, h / 2, w / 3, h / 2);
        assertEquals(0, activity.player.getCurrentPosition(), 50);

        click(R.id.lock);
        // Unlocked, a full-width drag would seek 120,000 ms forward; while locked, the position
        // stays near 0.
        drag(0, h / 2, w, h / 2);
        assertEquals(0, activity.player.getCurrentPosition(), 50);
    }
}
