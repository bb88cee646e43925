/*
 * A dialog button that cancels the dialog and then finishes the activity that showed it, so
 * dismissing the prompt also leaves the screen.
 */
package fenratec.screen.onmulti.video.play.montage.llc.listener;

import android.app.Activity;
import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.finish();
    }
}
