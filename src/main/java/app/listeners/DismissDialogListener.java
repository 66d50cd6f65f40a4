/*
 * Stateless dialog button handler shared through INSTANCE that only dismisses its dialog;
 * BackupClickListener uses it to close the nothing_to_backup message.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener() {

    }

    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
