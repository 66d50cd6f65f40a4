/*
 * Stateless dialog button handler shared through INSTANCE that only dismisses its dialog;
 * BackupFailureListener uses it for its close button.
 */
package app.listeners;

import android.content.DialogInterface;


public final class BackupErrorDismissListener implements DialogInterface.OnClickListener {
    public BackupErrorDismissListener() {

    }

    public static final BackupErrorDismissListener INSTANCE = new BackupErrorDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
