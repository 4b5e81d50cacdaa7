/*
 * Click listener that dismisses its dialog and then finishes the held Main activity, so one button
 * closes both the dialog and the screen.
 */
package app.statussaver.ui;

import android.app.AlertDialog;
import android.view.View;

import com.pelvavex.photosaver.videosaver.statusdownloader.Main;

public class DismissExitListener implements View.OnClickListener {
    public final Main activity;
    public final AlertDialog dialog;

    public DismissExitListener(Main activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
