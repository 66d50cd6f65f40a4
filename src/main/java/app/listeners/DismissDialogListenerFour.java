/*
 * Stateless handler reached through the shared INSTANCE; the button it is attached to just
 * dismisses that dialog and does nothing else.
 */
package app.listeners;

import android.content.DialogInterface;


public final class DismissDialogListenerFour implements DialogInterface.OnClickListener {
    public DismissDialogListenerFour() {

    }

    public static final DismissDialogListenerFour INSTANCE = new DismissDialogListenerFour();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
