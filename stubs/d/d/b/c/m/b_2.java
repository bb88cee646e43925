// Stand-in name for material's BottomSheetDialog.
package d.d.b.c.m;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class b_2 extends BottomSheetDialog {

    public b_2(Context context) {
        super(context);
    }
}
