// Stand-in name for ExoPlayer's default load-error handling policy.
package d.d.b.a.h1;

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

public class u extends DefaultLoadErrorHandlingPolicy {
}
