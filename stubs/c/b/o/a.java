// Stand-in name for appcompat's support ActionMode; a_2 is its Callback.
package c.b.o;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

public class a implements ActionMode.Callback {

    public interface a_2 {
        boolean b(a mode, Menu menu);

        boolean a(a mode, Menu menu);

        boolean a(a mode, MenuItem item);

        void a(a mode);
    }

    public final a_2 callback;
    public ActionMode mode;

    public a(a_2 callback) {
        this.callback = callback;
    }

    public MenuInflater d() {
        return mode.getMenuInflater();
    }

    public void a() {
        mode.finish();
    }

    public void b(CharSequence title) {
        mode.setTitle(title);
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        this.mode = mode;
        return callback.b(this, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return callback.a(this, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback.a(this, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        callback.a(this);
    }
}
