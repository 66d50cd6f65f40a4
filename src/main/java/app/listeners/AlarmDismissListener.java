package app.listeners;

import android.content.DialogInterface;


/**
 * Shared stateless handler; the click only dismisses the dialog.
 */
public final class AlarmDismissListener implements DialogInterface.OnClickListener {
    public static final AlarmDismissListener instance = new AlarmDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
