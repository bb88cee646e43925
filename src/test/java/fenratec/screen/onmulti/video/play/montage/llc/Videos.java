/*
 * Test helpers: folder() makes a new temp directory on every call, waitFor() polls a condition
 * while driving the Robolectric main looper, and idle() runs what is queued on it.
 */
package fenratec.screen.onmulti.video.play.montage.llc;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** A folder of copies of a tiny video, and a bounded wait for other threads. */
public class Videos {

    public static File folder(String... names) throws Exception {
        File dir = Files.createTempDirectory("videos").toFile();
        for (String name : names) Files.copy(new File("src/test/data/clip.mp4").toPath(), new File(dir, name).toPath());
        return dir;
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 rounds, each advancing the main looper 10 ms and sleeping 1 ms, before the
        // final assert fails.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }
}
