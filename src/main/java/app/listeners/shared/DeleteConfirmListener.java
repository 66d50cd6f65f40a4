/*
 * Runs when the user confirms: it first starts the activity's sign-in, then closes the sync
 * dialog, so the dialog does not stay open behind the sign-in screen.
 */
package app.listeners.shared;

import android.app.Dialog;
import android.content.DialogInterface;

import com.dorvozo.tiempora.DeleteClickListener;

/**
 * Confirms deleting the cloud backup: sign-in starts with request code 12, whose result clears
 * the backup.
 */
public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final DeleteClickListener deleteClickListener;
    public final Dialog syncDialog;

    public DeleteConfirmListener(DeleteClickListener deleteClickListener, Dialog syncDialog) {
        this.deleteClickListener = deleteClickListener;
        this.syncDialog = syncDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        deleteClickListener.activity.startLogin(12);
        // The isShowing check means dismiss runs only on a sync dialog that is still open.
        if (syncDialog.isShowing()) {
            syncDialog.dismiss();
        }
    }
}
