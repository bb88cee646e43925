/*
 * Robolectric tests for the floating service. Each test opens the full-screen player, clicks its
 * popup button with overlay drawing allowed, and runs the service from the start intent that click
 * produced. They check that the overlay view is added and bound to the service's player, that the
 * full-screen button hands back the list or URI with the current item and time, and that both
 * buttons remove the overlay.
 */
package fenratec.screen.onmulti.video.play.montage.llc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import fenratec.screen.onmulti.video.play.montage.llc.activity.Video_playeractivity;
import fenratec.screen.onmulti.video.play.montage.llc.service.floating;

@RunWith(RobolectricTestRunner.class)
public class FloatingPlayerTest {

    floating popup(Intent player) throws Exception {
        // With the overlay permission granted, the popup click starts the service instead of
        // asking for the permission.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(Video_playeractivity.class, player).setup().get()
                .findViewById(R.id.popup).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs onCreate and then onStartCommand, with flags 0 and start id 1, on the caught
        // intent.
        return Robolectric.buildService(floating.class, intent).create().startCommand(0, 1).get();
    }

    boolean shown(floating service) {
        // The shadow window manager records the views added to it, so a removed overlay shows up
        // as absent.
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().contains(service.window);
    }

    @Test
    public void playsInAnOverlayGoesBackToFullScreenAtThatPointAndCloses() throws Exception {
        floating service = popup(PlayerTest.listIntent());
        assertTrue(shown(service));
        assertSame(service.player, ((PlayerView) service.window.findViewById(R.id.player_view)).getPlayer());
        Videos.waitFor(() -> service.player.getMediaItemCount() == 2);
        // The list intent starts at index 1, and the overlay keeps that index.
        assertEquals(1, service.player.getCurrentWindowIndex());

        service.window.findViewById(R.id.fullscreen).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Video_playeractivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));
        // Expects about 700 ms, within 100 ms.
        assertEquals(700, full.getLongExtra("current", -1), 100);
        assertEquals(2, ((List<?>) full.getSerializableExtra("list")).size());
        assertFalse(shown(service));

        // A second service instance tests the close button on its own.
        floating closed = popup(PlayerTest.listIntent());
        closed.window.findViewById(R.id.close).performClick();
        assertFalse(shown(closed));
    }

    @Test
    public void floatsAVideoOpenedByItsUriAndGoesBackWithIt() throws Exception {
        Uri video = Uri.fromFile(Videos.folder("clip.mp4").listFiles()[0]);
        floating service = popup(new Intent(Intent.ACTION_VIEW, video));
        Videos.waitFor(() -> service.player.getMediaItemCount() == 1);
        service.window.findViewById(R.id.fullscreen).performClick();
        // A single URI goes back as the new intent's data.
        assertEquals(video, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
    }
}
