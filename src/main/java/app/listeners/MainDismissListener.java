package app.listeners;

import android.content.DialogInterface;


/**
 * Shared stateless dialog button handler; the click only dismisses the dialog.
 */
public final class MainDismissListener implements DialogInterface.OnClickListener {
    public static final MainDismissListener instance = new MainDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
