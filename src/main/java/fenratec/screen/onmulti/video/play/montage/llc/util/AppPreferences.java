/*
 * Keeps one wrapper over the private "settings" SharedPreferences file, tied to the application
 * context, and reads and writes the saved brightness through it.
 */
package fenratec.screen.onmulti.video.play.montage.llc.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {

    private static AppPreferences instance;

    public final Context context;
    public final SharedPreferences preferences;

    private AppPreferences(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized AppPreferences getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context, as with a fresh application instance, replaces the
        // cached wrapper instead of reusing the old context; synchronized makes concurrent first
        // calls share one instance.
        if (instance == null || instance.context != app) {
            instance = new AppPreferences(app);
        }
        return instance;
    }

    /** The window brightness as a fraction from 0 to 1; half until one is saved. */
    public float getBrightness() {
        return preferences.getFloat("brightness", 0.5f);
    }

    public void setBrightness(float brightness) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        preferences.edit().putFloat("brightness", brightness).apply();
    }
}
