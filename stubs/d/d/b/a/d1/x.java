// Stand-in name for ExoPlayer's progressive media source of one URI.
package d.d.b.a.d1;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import d.d.b.a.h1.r;
import d.d.b.a.h1.u;
import d.d.b.a.z0.e_2;

public class x extends b0 {

    public x(Uri uri, r dataSourceFactory, e_2 extractorsFactory, u loadErrorHandlingPolicy,
             String customCacheKey, int continueLoadingCheckIntervalBytes, Object tag, Object unused) {
        super(new ProgressiveMediaSource.Factory(dataSourceFactory.a, extractorsFactory.a)
                .setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
                .createMediaSource(new MediaItem.Builder().setUri(uri).setCustomCacheKey(customCacheKey).setTag(tag).build()));
    }
}
