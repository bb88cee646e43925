/*
 * Builds an ExoPlayer over either the passed playlist or one URI, shows it in a system overlay
 * window, and tears both down together in close. onStartCommand does all the setup in order: it
 * reads the extras, prepares and seeks the player, inflates the view and wires its buttons, then
 * adds the view to the window manager. windowManager, window and player are set there and read by
 * close, which is reached only from the buttons wired there.
 */
package fenratec.screen.onmulti.video.play.montage.llc.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.Serializable;
import java.util.List;

import fenratec.screen.onmulti.video.play.montage.llc.R;
import fenratec.screen.onmulti.video.play.montage.llc.activity.Video_playeractivity;
import fenratec.screen.onmulti.video.play.montage.llc.model.MediaItem;

/**
 * The floating player: plays "list", or else the data URI, from item "position" at "current" ms in an
 * overlay window, with a button back to the full-screen player at the point reached, and a close button.
 */
public class floating extends Service {

    public WindowManager windowManager;
    public View window;
    public SimpleExoPlayer player;
    public List<MediaItem> mediaList;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Null when the service was started for a single URI, and that null then selects the
        // data-URI branch below.
        mediaList = (List<MediaItem>) intent.getSerializableExtra("list");
        player = new SimpleExoPlayer.Builder(this).build();
        // One factory, with its default extractors and load-error policy, makes every item's source.
        ProgressiveMediaSource.Factory sourceFactory = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, getPackageName())));
        // One source per list item, or a single source for the intent's data.
        MediaSource[] mediaSources = new MediaSource[mediaList == null ? 1 : mediaList.size()];
        for (int i = 0; i < mediaSources.length; i++)
            mediaSources[i] = sourceFactory.createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(
                    mediaList == null ? intent.getData() : Uri.parse(mediaList.get(i).path)));
        // Concatenating joins the sources into one timeline whose window indexes match the list
        // order, so "position" and getCurrentWindowIndex both address list items.
        player.prepare(new ConcatenatingMediaSource(mediaSources));
        player.setPlayWhenReady(true);
        // Seeking after prepare starts at the handed-over item and millisecond: position 1 with
        // current 700 resumes the second item 0.7 s in, and missing extras mean the first item at
        // 0 ms.
        player.seekTo(intent.getIntExtra("position", 0), intent.getLongExtra("current", 0));

        // Inflated without a parent because the view becomes a window's root.
        window = LayoutInflater.from(this).inflate(R.layout.floating, null);
        ((PlayerView) window.findViewById(R.id.player_view)).setPlayer(player);
        window.findViewById(R.id.fullscreen).setOnClickListener(v -> {
            // The new-task flag is needed to start an activity from a service. The list, the
            // original data URI, and the player's current index and millisecond are passed so the
            // full-screen player resumes where the overlay was.
            startActivity(new Intent(this, Video_playeractivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("list", (Serializable) mediaList).setData(intent.getData())
                    .putExtra("position", player.getCurrentWindowIndex())
                    .putExtra("current", player.getCurrentPosition()));
            // The index and position were read into the intent above, so releasing the player here
            // loses nothing.
            close();
        });
        window.findViewById(R.id.close).setOnClickListener(v -> close());
        // From Android O, overlay windows must use TYPE_APPLICATION_OVERLAY; FLAG_NOT_FOCUSABLE
        // keeps key input going to the window behind.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Anchors the overlay in the top-left corner of the screen.
        params.gravity = Gravity.TOP | Gravity.START;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(window, params);
        // The system does not recreate the service after killing it, so onStartCommand is never
        // re-run without the extras.
        return START_NOT_STICKY;
    }

    public void close() {
        windowManager.removeView(window);
        player.release();
        stopSelf();
    }
}
