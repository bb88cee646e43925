// Stand-in name for appcompat's AppCompatActivity; h().a(callback) is startSupportActionMode.
package c.b.k;

import androidx.appcompat.app.AppCompatActivity;

public class j extends AppCompatActivity {

    public j h() {
        return this;
    }

    public c.b.o.a a(c.b.o.a.a_2 callback) {
        c.b.o.a mode = new c.b.o.a(callback);
        startSupportActionMode(mode);
        return mode;
    }
}
