// Stand-in for Android's media store, which Robolectric lacks: a ContentProvider over the video files
// of one folder, registered under the "media" authority by the start and the tests (never in the
// app's manifest). It answers the launcher's query and the "_data=?" delete, which removes the file.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Arrays;

public class MediaStoreProvider extends ContentProvider {

    public static File folder;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Unlike Android's media store, this ignores the URI, selection and sort order: every
        // video file in the folder returns, sorted by path.
        MatrixCursor cursor = new MatrixCursor(projection);
        File[] files = folder.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (type == null || !type.startsWith("video/")) continue;
            String duration = null;
            try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
                retriever.setDataSource(file.getPath());
                duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            } catch (RuntimeException | IOException e) {
                // the duration stays unknown
            }
            cursor.newRow().add(MediaStore.Video.Media.DATA, file.getAbsolutePath())
                    .add(MediaStore.Video.Media.DISPLAY_NAME, file.getName())
                    .add(MediaStore.Video.Media.DURATION, duration)
                    .add(MediaStore.Video.Media.SIZE, file.length())
                    .add(MediaStore.Video.Media.DATE_MODIFIED, file.lastModified() / 1000);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        File file = new File(selectionArgs[0]);
        // Any other selection, or a file outside the folder, deletes nothing and returns 0.
        return "_data=?".equals(selection) && folder.getAbsoluteFile().equals(file.getParentFile()) && file.delete() ? 1 : 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
