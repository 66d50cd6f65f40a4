package app.listeners;

import android.content.DialogInterface;


/**
 * Shared stateless handler; the click only dismisses the dialog.
 */
public final class DetailsDismissListener implements DialogInterface.OnClickListener {
    public static final DetailsDismissListener instance = new DetailsDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
