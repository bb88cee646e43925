// Stand-in name for Glide: b(context).a(path).a(view) is Glide.with(context).load(path).into(view).
package d.b.a;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public class b_2 {

    public final RequestManager manager;
    public RequestBuilder<Drawable> request;

    public b_2(RequestManager manager) {
        this.manager = manager;
    }

    public static b_2 b(Context context) {
        return new b_2(Glide.with(context));
    }

    public b_2 a(String path) {
        request = manager.load(path);
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
