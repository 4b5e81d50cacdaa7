/*
 * Builds and shows an AlertDialog with a title, a message and two buttons, and forwards each
 * outcome to one DialogListener with the caller's request code, so one listener can tell several
 * dialogs apart. The positive button maps to onDialogAction, the negative to onDialogCancel, and
 * any dismissal to onDialogDismiss.
 */
package app.status.saved;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a two-button dialog and reports the user's choice to its listener with the request code.
 */
public class DialogHelper {
    public interface DialogListener {
        void onDialogAction(int requestCode);

        void onDialogCancel(int requestCode);

        void onDialogDismiss(int requestCode);
    }

    public Context context;
    public DialogListener listener;

    public DialogHelper(Context context, DialogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void showDialog(String title, String message, String positive, String negative,
                           final int requestCode, boolean cancelable) {
        // A new dialog is built on every call and nothing is kept, so the request code captured by
        // the three callbacks is the only link back to the caller.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogAction(requestCode);
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDialogCancel(requestCode);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // AlertDialog buttons dismiss the dialog after their click, so this also
                        // follows onDialogAction or onDialogCancel; a back press or outside touch,
                        // possible only when cancelable, reaches the listener through this
                        // callback alone.
                        listener.onDialogDismiss(requestCode);
                    }
                })
                .show();
    }
}
