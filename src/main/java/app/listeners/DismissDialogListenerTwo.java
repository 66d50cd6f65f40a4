/*
 * Holds one shared, stateless INSTANCE whose onClick only dismisses the dialog that the pressed
 * button belongs to.
 */
package app.listeners;

import android.content.DialogInterface;

public final class DismissDialogListenerTwo implements DialogInterface.OnClickListener {
    public DismissDialogListenerTwo() {

    }

    public static final DismissDialogListenerTwo INSTANCE = new DismissDialogListenerTwo();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
