package app.listeners;

import android.content.DialogInterface;

import com.dorvozo.tiempora.MainActivity;

/**
 * Shared stateless handler; reading MainActivity.noteAdapter has no effect, so the click only
 * dismisses the dialog.
 */
public final class DetailsDismissListener implements DialogInterface.OnClickListener {
    public static final DetailsDismissListener instance = new DetailsDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ReminderAdapter adapter = MainActivity.noteAdapter;
        dialogInterface.dismiss();
    }
}
