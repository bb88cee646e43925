// Stand-in name for ExoPlayer's default data source factory, made with a user agent.
package d.d.b.a.h1;

import android.content.Context;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class r {

    public final DataSource.Factory a;

    public r(Context context, String userAgent) {
        a = new DefaultDataSourceFactory(context, userAgent);
    }
}
