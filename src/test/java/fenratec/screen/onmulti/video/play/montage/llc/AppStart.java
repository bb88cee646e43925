/*
 * Runs VideoListTest's launch against a real folder named by the -Dvideos system property. It
 * prints each laid-out row's name, duration, size and date, then saves the activity window as
 * target/screenshot.png. It relies on the list and activity fields the parent class sets during
 * launch, and native graphics mode lets the draw produce actual pixels.
 */
package fenratec.screen.onmulti.video.play.montage.llc;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.video.list.VideoListAdapter.VideoViewHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The start: VideoListTest's launch over the folder -Dvideos; prints its rows, saves a screenshot. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends VideoListTest {

    @Override
    File videos() {
        // Without the property, getProperty returns null and the File constructor throws.
        return new File(System.getProperty("videos"));
    }

    @Override
    public void launch() throws Exception {
        // the native graphics and its buffer constants load here, before Glide's threads use them
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        super.launch();
    }

    @Test
    public void start() throws Exception {
        // Only rows the RecyclerView has laid out are children, so a long list prints just the
        // visible ones.
        for (int i = 0; i < list.getChildCount(); i++) {
            VideoViewHolder row = (VideoViewHolder) list.getChildViewHolder(list.getChildAt(i));
            System.out.println(row.nameView.getText() + " | " + row.durationView.getText() + " | "
                    + row.sizeView.getText() + " | " + row.dateView.getText());
        }
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must already exist; PNG is
        // lossless and ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
