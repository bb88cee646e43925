/*
 * Full-screen video player screen. onCreate reads a list of items, a start index and a start
 * offset from the intent, or falls back to the single data URI, and turns them into one ExoPlayer
 * media source. It restores the saved brightness and speed and wires every on-screen control. The
 * controls share state through public fields: the player, currentIndex, the locked flag and the
 * window params. Static helpers such as setPlaybackSpeed and launchPopup reach that state through
 * their activity argument. Speed, brightness and lock state are written to AppPreferences, and the
 * popup button hands the list, index and position to the floating service before leaving.
 */
package fenratec.screen.onmulti.video.play.montage.llc.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import fenratec.screen.onmulti.video.play.montage.llc.R;
import app.video.list.PlaylistAdapter;
import fenratec.screen.onmulti.video.play.montage.llc.listener.AdListener;
import fenratec.screen.onmulti.video.play.montage.llc.listener.CancelClickListener;
import fenratec.screen.onmulti.video.play.montage.llc.listener.SettingsClickListener;
import fenratec.screen.onmulti.video.play.montage.llc.model.MediaItem;
import fenratec.screen.onmulti.video.play.montage.llc.util.AppPreferences;
import fenratec.screen.onmulti.video.play.montage.llc.util.PlayerTouchListener;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import fenratec.screen.onmulti.video.play.montage.llc.service.floating;

public class Video_playeractivity extends AppCompatActivity {

    /**
     * Window attributes read once in onCreate; the brightness dialog changes screenBrightness on
     * this same object and reapplies it, so the change affects only this window.
     */
    public WindowManager.LayoutParams windowParams;
    /**
     * Real display width in portrait, real height in landscape, which is the same physical edge
     * either way; onConfigurationChanged reuses it instead of measuring again.
     */
    public int screenWidth;
    public ImageButton brightnessButton, repeatButton, cropButton, shareButton, backButton, rotateButton, unlockButton, volumeButton, popupButton, playlistButton;
    public ImageButton lockButton;
    public PlayerView playerView;
    /**
     * Brightness as a window fraction; the brightness dialog shows it as a whole number out of
     * 100, for example 0.4 as 40.
     */
    public float brightness;
    /**
     * Speed multiplier from the "last_speed" preference, 1 when nothing is stored.
     */
    public float savedSpeed;
    public SimpleExoPlayer player;
    public MediaSource mediaSource;
    public PlaybackParameters playbackParameters;
    /**
     * locked is true while the lock button has hidden the control groups; onBackPressed ignores
     * presses while it is set.
     */
    public Boolean locked = false, repeatEnabled = false;
    public Uri shareUri;
    /**
     * Offset passed to seekTo together with currentIndex, read from the "current" extra and 0 when
     * absent.
     */
    public long startPosition;
    /**
     * Index into mediaList and also the player's window index; onPositionDiscontinuity keeps it in
     * step when playback moves to another item.
     */
    public int currentIndex;
    /**
     * Null when the activity was opened with a bare data URI; the source, share and title code
     * each branch on this.
     */
    public List<MediaItem> mediaList;
    public AudioManager audioManager;
    public TextView volumeText, titleView, speedText, speedDialogText;
    public SeekBar volumeBar;
    public InterstitialAd interstitialAd;
    public BottomSheetDialog playlistSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature must be requested before setContentView, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.videoplayer);


        // The interstitial starts loading here so it may be ready by the time onBackPressed checks
        // isLoaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Intrestial));
        interstitialAd.setAdListener(new AdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics gives the full display size without subtracting the system bars, which is
        // what the title width is based on.
        display.getRealMetrics(outMetrics);

        brightness = AppPreferences.getInstance(this).getBrightness();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        savedSpeed = AppPreferences.getInstance(this).preferences.getFloat("last_speed", 1f);

        playerView = findViewById(R.id.player_view);

        currentIndex = getIntent().getIntExtra("position", 0);
        // The list arrives as a Serializable extra under "list", the same key startFloatingPlayer
        // writes.
        mediaList = (List<MediaItem>) getIntent().getSerializableExtra("list");
        startPosition = getIntent().getLongExtra("current", 0);
        player = new SimpleExoPlayer.Builder(this).build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "all.format.video.player.videoplayer.music.free.online.hd"));
        // One ProgressiveMediaSource is built per list entry, in list order, so source i matches
        // mediaList index i.
        if (mediaList != null) {
            MediaSource[] mediaSources = new MediaSource[mediaList.size()];
            for (int i = 0; i < mediaList.size(); i++) {
                DefaultLoadErrorHandlingPolicy errorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                Uri uri = Uri.parse(mediaList.get(i).path);
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                mediaSources[i] = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(errorHandlingPolicy)
                        .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
            }
            // A single entry is used on its own. Two or more entries are concatenated.
            mediaSource = mediaSources.length == 1 ? mediaSources[0] : new ConcatenatingMediaSource(mediaSources);
        } else {
            DefaultLoadErrorHandlingPolicy errorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
            Uri uri = Uri.parse(getIntent().getDataString());
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setLoadErrorHandlingPolicy(errorHandlingPolicy)
                    .createMediaSource(com.google.android.exoplayer2.MediaItem.fromUri(uri));
        }

        windowParams = getWindow().getAttributes();
        // The stored brightness is applied to this window before playback starts, so the screen
        // opens at the last chosen level.
        windowParams.screenBrightness = brightness;
        getWindow().setAttributes(windowParams);
        playbackParameters = new PlaybackParameters(savedSpeed);
        player.setPlaybackParameters(playbackParameters);
        playerView.setPlayer(player);
        // The source is prepared first, and then seekTo picks both the item and the offset. For
        // example, position 3 with current 12000 starts 12 seconds into the fourth item.
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.seekTo(currentIndex, startPosition);

        rotateButton = findViewById(R.id.rotate);
        lockButton = findViewById(R.id.lock);
        unlockButton = findViewById(R.id.unlock);
        cropButton = findViewById(R.id.exo_crop);
        backButton = findViewById(R.id.back);
        shareButton = findViewById(R.id.share);
        brightnessButton = findViewById(R.id.brightness);
        volumeButton = findViewById(R.id.exo_volume);
        speedText = findViewById(R.id.pspeed);
        repeatButton = findViewById(R.id.repeat);
        popupButton = findViewById(R.id.popup);
        playlistButton = findViewById(R.id.playlist);

        // The playlist sheet is built once here and reused by every press of the playlist button.
        playlistSheet = new BottomSheetDialog(this);
        View playlistView = getLayoutInflater().inflate(R.layout.playlist_sheet, null);
        RecyclerView recyclerView = playlistView.findViewById(R.id.r1);
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false );
        linearLayoutManager.setInitialPrefetchItemCount(0);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The scroll target is kept as pending and applied at the first layout, after the adapter
        // below has been attached.
        recyclerView.getLayoutManager().scrollToPosition(currentIndex);
        // The adapter is given the same list and player that this activity uses.
        recyclerView.setAdapter(new PlaylistAdapter(this, mediaList, player));
        playlistSheet.setContentView(playlistView);

        // Formats the float directly, so 1f shows as "1.0X" and 1.25f as "1.25X".
        speedText.setText(String.format("%sX", savedSpeed));

        backButton.setOnClickListener(v -> onBackPressed());

        shareButton.setOnClickListener(v -> {

            // Playback is paused before the chooser opens.
            player.setPlayWhenReady(false);

            try {
                // From API 23 the file is shared as a content URI. The authority must match the
                // one declared for the FileProvider. A player opened with one URI shares that URI.
                if (mediaList == null) {
                    shareUri = getIntent().getData();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    File requestFile = new File(mediaList.get(currentIndex).path);
                    shareUri = FileProvider.getUriForFile(Video_playeractivity.this, "fenratec.screen.onmulti.video.play.montage.llc.provider", requestFile);
                } else {
                    shareUri = Uri.fromFile(new File(mediaList.get(currentIndex).path));
                }
            } catch (Exception e) {
                // If the URI cannot be built, for example when FileProvider rejects a path outside
                // its configured roots, the share is dropped and the player stays paused.
                return;
            }

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
            // The visible title is sent as both the text and the subject of the share.
            shareIntent.putExtra(Intent.EXTRA_TEXT, titleView.getText().toString());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, titleView.getText().toString());
            startActivity(Intent.createChooser(shareIntent, "Share Video"));
        });

        // locked is flipped rather than set, so it stays correct only while lock and
        // unlockControls alternate; the unlock button shown here is the way back.
        lockButton.setOnClickListener(v -> {
            locked = !locked;
            findViewById(R.id.bottom_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.center_left_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.top_control).setVisibility(View.INVISIBLE);
            findViewById(R.id.center_right_control).setVisibility(View.INVISIBLE);
            unlockButton.setVisibility(View.VISIBLE);
            // commit writes the preference synchronously before the listener returns.
            AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("lock", true).commit();
        });

        unlockButton.setOnClickListener(v -> unlockControls());

        cropButton.setOnClickListener(v -> {
            // RESIZE_MODE_FILL stretches the video to the view's size and ignores its aspect
            // ratio; the button icon is then swapped.
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            cropButton.setImageResource(R.drawable.fit);
        });

        brightnessButton.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(Video_playeractivity.this, R.style.control);

            View dialogView = LayoutInflater.from(Video_playeractivity.this).inflate(R.layout.brightness_dialog, null);
            final TextView progressText = dialogView.findViewById(R.id.progress);
            final SeekBar seekBar = dialogView.findViewById(R.id.seekBar);

            // The stored fraction is scaled to the seek bar's range, for example 0.5 becomes 50.
            int currentBrightness = (int)(AppPreferences.getInstance(Video_playeractivity.this).getBrightness() * 100);
            seekBar.setProgress(currentBrightness);
            progressText.setText(Integer.toString(currentBrightness));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress is scaled back to a fraction, so 75 becomes 0.75. It is applied to
                    // the window and then saved, so the next session and the next dialog start
                    // from it.
                    windowParams.screenBrightness = (float) progress / 100;
                    getWindow().setAttributes(windowParams);
                    // Setting the same progress again does not fire another change callback, so
                    // this does not loop.
                    seekBar.setProgress(progress);
                    progressText.setText(Integer.toString(progress));
                    AppPreferences.getInstance(getApplicationContext()).setBrightness(windowParams.screenBrightness);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            builder.setView(dialogView);

            builder.show();
        });

        volumeButton.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(Video_playeractivity.this, R.style.control);
            View dialogView2 = LayoutInflater.from(Video_playeractivity.this).inflate(R.layout.volume_dialog, null);
            volumeText = dialogView2.findViewById(R.id.progress);
            volumeBar = dialogView2.findViewById(R.id.seekBar);
            // The bar's max is the stream's max volume, so each bar step is one volume step of the
            // music stream.
            int currentvolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(currentvolume);
            volumeText.setText(Integer.toString(currentvolume));

            volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    seekBar.setProgress(progress);
                    volumeText.setText(Integer.toString(progress));
                    // Flags of 0 change the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });

            builder.setView(dialogView2);

            builder.show();
        });

        speedText.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(Video_playeractivity.this, R.style.control);
            View dialogView2 = LayoutInflater.from(Video_playeractivity.this).inflate(R.layout.playback_dialog, null);
            speedDialogText = dialogView2.findViewById(R.id.dspeed);
            // Speed is held in percent from the stored multiplier, so 1.25 becomes 125; an
            // AtomicInteger lets both button lambdas change it.
            AtomicInteger speed = new AtomicInteger((int) (100 * AppPreferences.getInstance(Video_playeractivity.this).preferences.getFloat("last_speed", 1f)));
            speedDialogText.setText(Integer.toString(speed.get()));

            // speed is kept in percent: steps of 5 up to 100, steps of 10 above
            ImageButton sDown = dialogView2.findViewById(R.id.sdown);
            sDown.setOnClickListener(downView -> {
                // At 25, one step down gives 20, which is below 24, so 5 is added back and 25 is
                // the lowest value. Above 100 the step is 10, for example 110 goes to 100.
                if (speed.get() <= 100) {
                    speed.set(speed.get() - 5);
                    if (speed.get() < 24) {
                        speed.set(speed.get() + 5);
                    }
                } else {
                    speed.set(speed.get() - 10);
                }
                // Called even when the step was undone, which reapplies the unchanged speed.
                setPlaybackSpeed(Video_playeractivity.this, speed.get());
            });

            ImageButton sUp = dialogView2.findViewById(R.id.sup);
            sUp.setOnClickListener(upView -> {
                // Up from 100 or more adds 10 and undoes the step past 401. For example, 400 goes
                // to 410 and back to 400, so 400 is the ceiling on the 10-step grid.
                if (speed.get() < 100) {
                    speed.set((speed.get() + 5));
                } else {
                    speed.set(speed.get() + 10);
                    if (speed.get() > 401) {
                        speed.set(speed.get() - 10);
                    }
                }
                setPlaybackSpeed(Video_playeractivity.this, speed.get());
            });

            builder.setView(dialogView2);

            builder.show();
        });

        repeatButton.setOnClickListener(v -> {
            // repeatEnabled tracks the mode: REPEAT_MODE_ONE loops the current item,
            // REPEAT_MODE_OFF plays on. The icon shows the mode now in force.
            if (!repeatEnabled) {
                repeatButton.setImageResource(R.drawable.repeatone);
                player.setRepeatMode(Player.REPEAT_MODE_ONE);
            } else {
                repeatButton.setImageResource(R.drawable.repeat);
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
            repeatEnabled = !repeatEnabled;
        });

        titleView = findViewById(R.id.title);

        // In portrait the title gets a seventh of the width, for example 1080 px gives 154. In
        // landscape it gets the full short edge.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = outMetrics.widthPixels;
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth / 7;
            titleView.setLayoutParams(params);
        } else {
            screenWidth = outMetrics.heightPixels;
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth;
            titleView.setLayoutParams(params);

        }
        if (mediaList != null) {
            titleView.setText(mediaList.get(currentIndex).title);
        } else {
            // For a bare URI the title depends on the scheme. A file URI uses its last path
            // segment. A content URI uses DISPLAY_NAME from the first row of a query. Any other
            // scheme leaves the title empty.
            String scheme = getIntent().getData().getScheme();
            String videoTitle = "";
            if (scheme.equals("file")) {
                videoTitle = getIntent().getData().getLastPathSegment();
            } else if (scheme.equals("content")) {
                Cursor cursor = getContentResolver().query(getIntent().getData(), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column_index = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                    videoTitle = cursor.getString(column_index);
                }
                // The cursor is closed whether or not a row was found.
                if (cursor != null) cursor.close();
            }
            titleView.setText(videoTitle);
        }

        // The choice follows the current orientation. Sensor landscape allows either landscape
        // direction, while portrait is fixed.
        rotateButton.setOnClickListener(v -> {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // Of these callbacks, only onPositionDiscontinuity has a body.
        player.addListener(new Player.Listener() {
            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {

            }

            @Override
            public void onPlayerError(PlaybackException error) {

            }

            @Override
            public void onTracksChanged(Tracks tracks) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                // Fires on item transitions and seeks. Comparing with currentIndex means seeks
                // within the same item do nothing, while a move to another item updates the title
                // and closes the playlist sheet.
                int newIndex = player.getCurrentWindowIndex();
                if (newIndex != currentIndex) {
                    currentIndex = newIndex;
                    titleView.setText(mediaList.get(newIndex).title);
                    playlistSheet.dismiss();
                }
            }
        });

        playerView.setOnTouchListener(new PlayerTouchListener(this, player, playerView, audioManager));

        popupButton.setOnClickListener(view -> {
            // canDrawOverlays exists only from API 23. Below that no runtime check is made and the
            // popup starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    requestOverlayPermission(Video_playeractivity.this);
                } else {
                    launchPopup(Video_playeractivity.this);
                }
            } else {
                launchPopup(Video_playeractivity.this);
            }
        });

        playlistButton.setOnClickListener(v -> playlistSheet.show());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2084 is the request code that requestOverlayPermission passes to startActivityForResult.
        if (requestCode == 2084) {
            // The settings screen never returns OK, so the permission itself is checked.
            if (Settings.canDrawOverlays(this)) {
                // Starting the floating player also leaves this screen through onBackPressed.
                startFloatingPlayer();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Need Permissions");
                builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                builder.setPositiveButton("GOTO SETTINGS", new SettingsClickListener(this));
                builder.setNegativeButton("Cancel", new CancelClickListener(this));
                builder.show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // While locked, back is swallowed, so the controls must be unlocked before the screen can
        // be left.
        if (!locked) {
            player.release();
            super.onBackPressed();
            // Only even indices qualify, e.g. 0, 2 and 4, and only while interstitialAd.isLoaded()
            // returns true.
            if ((currentIndex % 2 == 0) && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player's decoders and resources when the activity is destroyed.
        player.release();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the screenWidth stored in onCreate, with the same widths as there: the full value
        // in landscape and a seventh in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth;
            titleView.setLayoutParams(params);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.LayoutParams params = titleView.getLayoutParams();
            params.width = screenWidth / 7;
            titleView.setLayoutParams(params);
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen clears the lock, so the controls are visible on return and the "lock"
        // preference is reset to false.
        if (locked) {
            unlockControls();
        }
        // Playback is paused whenever the activity leaves the foreground.
        player.setPlayWhenReady(false);
        super.onPause();
    }

    /**
     * Takes speed in percent, for example 150. It shows "150" in the dialog and "1.5X" on the
     * control, applies 1.5 to the player and commits it as "last_speed". speedDialogText must
     * already be set, which happens when the speed dialog opens.
     */
    public static void setPlaybackSpeed(Video_playeractivity activity, int speed) {
        activity.speedDialogText.setText(Integer.toString(speed));
        float savedSpeed = (float) speed / 100;
        activity.speedText.setText(String.format("%sX", savedSpeed));
        activity.playbackParameters = new PlaybackParameters(savedSpeed);
        activity.player.setPlaybackParameters(activity.playbackParameters);
        AppPreferences.getInstance(activity.getApplicationContext()).preferences.edit().putFloat("last_speed", savedSpeed).commit();
    }

    /**
     * Hands playback to the floating service and then leaves through onBackPressed.
     */
    public final void startFloatingPlayer() {
        Intent intent = new Intent(Video_playeractivity.this, floating.class);
        intent.putExtra("position", currentIndex);
        // The list is passed as Serializable under the same keys onCreate reads. "current" carries
        // the position to resume from. With no list, the one URI goes as the data.
        intent.putExtra("list", (Serializable) mediaList);
        // Holds the bare URI when there is no list, and is null when the activity was opened with
        // a list.
        intent.setData(getIntent().getData());
        // The position is read before onBackPressed releases the player.
        intent.putExtra("current", player.getCurrentPosition());
        startService(intent);
        onBackPressed();
    }

    /**
     * Static entry point that calls startFloatingPlayer on the given activity.
     */
    public static void launchPopup(Video_playeractivity activity) {
        activity.startFloatingPlayer();
    }

    /**
     * Static wrapper that calls unlockControls on the given activity.
     */
    public static void unlockFromClick(Video_playeractivity activity) {
        activity.unlockControls();
    }

    /**
     * Flips locked back and restores the four control groups hidden by the lock button. onPause
     * calls it only when locked is set, so the flip always clears the lock there.
     */
    public final void unlockControls() {
        locked = !locked;
        findViewById(R.id.bottom_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_left_control).setVisibility(View.VISIBLE);
        findViewById(R.id.top_control).setVisibility(View.VISIBLE);
        findViewById(R.id.center_right_control).setVisibility(View.VISIBLE);
        unlockButton.setVisibility(View.INVISIBLE);
        // Stores the unlocked state synchronously, mirroring the lock listener.
        AppPreferences.getInstance(getApplicationContext()).preferences.edit().putBoolean("lock", false).commit();
    }

    /**
     * Opens the system overlay settings page for this package through a "package:" URI. The result
     * comes back to onActivityResult under code 2084, where the permission itself is checked
     * again.
     */
    public static void requestOverlayPermission(Video_playeractivity activity) {
        Intent overlaySettings = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            overlaySettings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
        }
        activity.startActivityForResult(overlaySettings, 2084);
    }
}
