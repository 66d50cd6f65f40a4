package app.listeners;

import android.content.DialogInterface;


/**
 * Shared stateless instance used for the backup error dialog; its button only closes the dialog.
 */
public final class DismissDialogListenerThree implements DialogInterface.OnClickListener {
    public DismissDialogListenerThree() {

    }

    public static final DismissDialogListenerThree INSTANCE = new DismissDialogListenerThree();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
