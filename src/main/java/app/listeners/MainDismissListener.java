package app.listeners;

import android.content.DialogInterface;

import com.dorvozo.tiempora.MainActivity;

/**
 * Shared stateless dialog button handler; reading MainActivity.noteAdapter has no effect, so the
 * click only dismisses the dialog.
 */
public final class MainDismissListener implements DialogInterface.OnClickListener {
    public static final MainDismissListener instance = new MainDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ReminderAdapter adapter = MainActivity.noteAdapter;
        dialogInterface.dismiss();
    }
}
