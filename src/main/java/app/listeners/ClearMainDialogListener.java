/*
 * Stateless dialog button handler shared through INSTANCE that only dismisses its dialog;
 * BackupClickListener uses it to close the no_signed_in_user message.
 */
package app.listeners;

import android.content.DialogInterface;


public final class ClearMainDialogListener implements DialogInterface.OnClickListener {
    public ClearMainDialogListener() {

    }

    public static final ClearMainDialogListener INSTANCE = new ClearMainDialogListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
