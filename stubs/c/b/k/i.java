// Stand-in name for appcompat's AlertDialog; i.a is its Builder, b() shows the dialog.
package c.b.k;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class i {

    public static class a {
        public final Context context;
        public final Params a = new Params();

        public a(Context context) {
            this.context = context;
        }

        public AlertDialog b() {
            return new AlertDialog.Builder(context).setTitle(a.f).setMessage(a.h)
                    .setPositiveButton(a.i, a.j).setNegativeButton(a.k, a.l).show();
        }
    }

    public static class Params {
        public CharSequence f, h, i, k;
        public DialogInterface.OnClickListener j, l;
    }
}
