package fenratec.screen.onmulti.video.play.montage.llc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

    floating popup() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(Video_playeractivity.class, PlayerTest.listIntent()).setup().get()
                .findViewById(R.id.popup).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        return Robolectric.buildService(floating.class, intent).create().startCommand(0, 1).get();
    }

    boolean shown(floating service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews().contains(service.window);
    }

    @Test
    public void playsInAnOverlayGoesBackToFullScreenAtThatPointAndCloses() throws Exception {
        floating service = popup();
        assertTrue(shown(service));
        assertSame(service.player, ((PlayerView) service.window.findViewById(R.id.player_view)).getPlayer());
        Videos.waitFor(() -> service.player.getMediaItemCount() == 2);
        assertEquals(1, service.player.U());

        service.window.findViewById(R.id.fullscreen).performClick();
        Intent full = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Video_playeractivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("position", -1));
        assertEquals(700, full.getLongExtra("current", -1), 100);
        assertEquals(2, ((List<?>) full.getSerializableExtra("list")).size());
        assertFalse(shown(service));

        floating closed = popup();
        closed.window.findViewById(R.id.close).performClick();
        assertFalse(shown(closed));
    }
}
