// Stand-in name for ExoPlayer's Util: a(context, name) is the user agent string.
package d.d.b.a.i1;

import android.content.Context;

import com.google.android.exoplayer2.util.Util;

public class b0 {

    public static String a(Context context, String applicationName) {
        return Util.getUserAgent(context, applicationName);
    }
}
