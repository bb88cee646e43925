/*
 * Lists the device's videos from the media store, sorted by display name, in one column or a
 * two-column grid, and filters them as the search text changes. The adapter is attached at
 * creation over the shared videos list, so the screen stays empty until the read permission is
 * granted and loadVideos fills that list and notifies the adapter. Switching the layout builds a
 * new adapter over the same list instead of reloading.
 */
package fenratec.screen.onmulti.video.play.montage.llc.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore.Video.Media;
import android.text.format.Formatter;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoListAdapter;

import com.videoplayer.app.media.library.browse.list.model.VideoItem;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenratec.screen.onmulti.video.play.montage.llc.R;

/** The launcher: the device's videos from the media store, in a list or a grid, with a search. */
public class MainActivity extends AppCompatActivity {

    public static final int COLUMNS = 2;

    public final List<VideoItem> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    public VideoListAdapter adapter;
    /**
     * True for a single-column list, false for a COLUMNS-wide grid; also passed to each new
     * adapter.
     */
    public boolean listLayout = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.videos);
        showVideos();
        // TIRAMISU and later use the video-only media permission; earlier releases need read
        // access to external storage.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_VIDEO : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        } else {
            requestPermissions(new String[]{permission}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; an empty result, as when the request is interrupted, or
        // a denial leaves the list empty.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideos();
        }
    }

    public void loadVideos() {
        // Clearing first keeps a second load from doubling the rows, since the adapter shares this
        // list.
        videos.clear();
        String[] columns = {Media.DATA, Media.DISPLAY_NAME, Media.DURATION, Media.SIZE, Media.DATE_MODIFIED};
        try (Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI, columns, null, null, Media.DISPLAY_NAME)) {
            // A null cursor skips the loop, and try-with-resources also accepts the null resource.
            while (cursor != null && cursor.moveToNext()) {
                // Indexes follow the columns array: 0 is the path, 1 the display name, 2 the
                // duration in ms, 3 the size in bytes and 4 the modification time in seconds,
                // multiplied by 1000 for Date.
                videos.add(new VideoItem(cursor.getString(1), formatDuration(cursor.getLong(2)),
                        Formatter.formatShortFileSize(this, cursor.getLong(3)),
                        DateFormat.getDateInstance().format(new Date(cursor.getLong(4) * 1000)), cursor.getString(0)));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void showVideos() {
        // The current adapter is replaced, so loadVideos and the search always act on the newest
        // one.
        adapter = new VideoListAdapter(this, videos, COLUMNS, listLayout, getColor(R.color.row));
        recyclerView.setLayoutManager(listLayout ? new LinearLayoutManager(this) : new GridLayoutManager(this, COLUMNS));
        recyclerView.setAdapter(adapter);
    }

    /** m:ss, or h:mm:ss from an hour. */
    public static String formatDuration(long ms) {
        // Whole seconds, with the fraction dropped: 65,400 ms gives 1:05, and 3,725,000 ms gives
        // 3725 s, so 1:02:05. Minutes are not padded in the short form, and Locale.US keeps the
        // digits ASCII.
        long s = ms / 1000;
        return s < 3600 ? String.format(Locale.US, "%d:%02d", s / 60, s % 60)
                : String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering already happened on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                adapter.getFilter().filter(text);
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.layout) {
            return super.onOptionsItemSelected(item);
        }
        // Toggling rebuilds the adapter and the layout manager together, so the two always match.
        listLayout = !listLayout;
        showVideos();
        return true;
    }
}
