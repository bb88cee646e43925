/*
 * Robolectric tests that launch MainActivity over the MediaStoreProvider stub and drive its video
 * list, search, selection mode, play intents and deletion. Before each test, launch() gives the
 * provider a fresh folder of three clips, registers it and grants video read permission before the
 * activity is built, then keeps the RecyclerView. The helpers idle the main looper before reading
 * rows, wait on the item count after a search, and read back the play intent and the delete
 * dialog.
 */
package fenratec.screen.onmulti.video.play.montage.llc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoFilter;
import app.video.list.VideoListAdapter;

import com.videoplayer.app.media.library.browse.list.model.VideoItem;

import java.io.File;
import java.util.List;

import mediastore.MediaStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import fenratec.screen.onmulti.video.play.montage.llc.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    File folder;
    MainActivity activity;
    RecyclerView list;

    /**
     * Rows follow name order with capitals first: Beach day.mp4, Mountain.mp4 and cat video.mp4 at
     * positions 0, 1 and 2. Only the last two contain an o, which searchO relies on.
     */
    File videos() throws Exception {
        return Videos.folder("Beach day.mp4", "Mountain.mp4", "cat video.mp4");
    }

    @Before
    public void launch() throws Exception {
        // The folder is set before the provider is registered and the activity built, since
        // listsTheMediaStoreVideos finds three rows right after setup.
        MediaStoreProvider.folder = folder = videos();
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.videos);
    }

    VideoListAdapter.VideoViewHolder row(int position) {
        // Idling first lets queued adapter updates and layout run; otherwise the holder for a
        // position can be missing.
        Videos.idle();
        return (VideoListAdapter.VideoViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    String name(int position) {
        return row(position).nameView.getText().toString();
    }

    /** Types "O" in the search, which leaves Mountain and cat video. */
    void searchO() throws InterruptedException {
        Videos.idle();
        ((TextView) activity.findViewById(R.id.search_src_text)).setText("O");
        // Polls until the filtered count drops from 3 to 2, rather than idling once.
        Videos.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    List<VideoItem> played(int position) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A missing position extra reads as -1 and fails this check.
        assertEquals(position, intent.getIntExtra("position", -1));
        return (List<VideoItem>) intent.getSerializableExtra("list");
    }

    void confirmDelete() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The wording checks a single-row delete, so every caller deletes exactly one video.
        assertEquals("1 videos will be deleted permanently from device.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Videos.idle();
    }

    @Test
    public void listsTheMediaStoreVideosInListAndGrid() {
        assertEquals(3, list.getChildCount());
        assertEquals("Beach day.mp4", name(0));
        assertEquals("0:00", row(0).durationView.getText().toString());
        assertTrue(row(0).sizeView.getText().toString().startsWith("Size: "));

        shadowOf(activity).clickMenuItem(R.id.layout);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("Mountain.mp4", name(1));
    }

    @Test
    public void searchFiltersByNameIgnoringCaseAndClearingRestores() throws Exception {
        // Computing the filter result on its own leaves the adapter showing all 3 videos.
        new VideoFilter(activity.adapter).performFiltering("O");
        assertEquals(3, activity.adapter.getItemCount());
        searchO();
        assertEquals("Mountain.mp4", name(0));
        assertEquals("cat video.mp4", name(1));
        ((TextView) activity.findViewById(R.id.search_src_text)).setText("");
        // Identity, not equality: clearing the search must restore the adapter's own full list.
        Videos.waitFor(() -> activity.adapter.displayedVideos == activity.adapter.videos);
    }

    @Test
    public void tapPlaysTheDisplayedListFromThatRow() throws Exception {
        searchO();
        row(1).itemView.performClick();
        // The intent carries the filtered list, so position 1 is cat video.mp4; in the full list
        // it would be at 2.
        assertEquals("cat video.mp4", played(1).get(1).title);
    }

    @Test
    public void longPressSelectsTapsToggleAndTheLastDeselectEnds() {
        row(0).itemView.performLongClick();
        row(2).itemView.performClick();
        assertEquals("2 selected", activity.adapter.actionMode.getTitle());
        assertTrue(row(2).itemView.isSelected());
        row(0).itemView.performClick();
        assertEquals("1 selected", activity.adapter.actionMode.getTitle());
        // Tapping the last selected row ends the action mode and selection mode together.
        row(2).itemView.performClick();
        assertNull(activity.adapter.actionMode);
        assertFalse(activity.adapter.selectionMode);
    }

    @Test
    public void selectionPlaysTheSelectedDisplayedRowsInListOrder() throws Exception {
        searchO();
        // Rows are picked as 1 then 0, yet the played list starts at position 0 in displayed
        // order.
        row(1).itemView.performLongClick();
        row(0).itemView.performClick();
        activity.adapter.actionMode.getMenu().performIdentifierAction(R.id.play, 0);
        List<VideoItem> played = played(0);
        assertEquals("Mountain.mp4", played.get(0).name);
        assertEquals("cat video.mp4", played.get(1).name);
    }

    @Test
    public void selectionDeleteRemovesTheDisplayedRowsAndTheirFiles() throws Exception {
        searchO();
        row(1).itemView.performLongClick();
        activity.adapter.actionMode.getMenu().performIdentifierAction(R.id.delete, 0);
        confirmDelete();
        assertFalse(new File(folder, "cat video.mp4").exists());
        assertEquals("Mountain.mp4", name(0));
        assertEquals(1, activity.adapter.getItemCount());
        // The full list still has Beach day.mp4 at 0 and Mountain.mp4 at 1, so only cat video.mp4
        // left it, though one row is shown.
        assertEquals("Mountain.mp4", activity.adapter.videos.get(1).name);
    }

    @Test
    public void rowMenuPlaysLikeATapAndDeletesThatRow() throws Exception {
        row(1).overflow.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.play));
        // With no search, play from the row menu sends all 3 videos at position 1.
        assertEquals(3, played(1).size());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.delete));
        // From here the provider's delete returns 0 for Mountain.mp4, whose folder is not the new
        // one, yet the check below still needs the file gone.
        MediaStoreProvider.folder = Videos.folder(); // a store that has not indexed the file
        confirmDelete();
        assertFalse(new File(folder, "Mountain.mp4").exists());
        assertEquals(2, activity.adapter.getItemCount());
    }
}
