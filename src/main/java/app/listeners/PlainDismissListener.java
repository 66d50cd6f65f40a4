/*
 * Stateless dialog click handler that only dismisses; its single static instance can be shared by
 * many dialogs.
 */
package app.listeners;

import android.content.DialogInterface;

public final class PlainDismissListener implements DialogInterface.OnClickListener {
    public static final PlainDismissListener instance = new PlainDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
