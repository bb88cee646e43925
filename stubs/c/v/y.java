// Stand-in name for the factory that makes ExoPlayer's player: c(context) gives a t0.
package c.v;

import android.content.Context;

import com.google.android.exoplayer2.ExoPlayer;

import d.d.b.a.t0;

public class y {

    public static t0 c(Context context) {
        return new t0(new ExoPlayer.Builder(context).build());
    }
}
