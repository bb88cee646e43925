// Stand-in name for ExoPlayer's default extractors factory.
package d.d.b.a.z0;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

public class e_2 {

    public final DefaultExtractorsFactory a = new DefaultExtractorsFactory();
}
