package app.listeners;

import android.content.DialogInterface;

import com.dorvozo.tiempora.MainActivity;

/**
 * Shared stateless handler; the adapter read has no effect, so the click only dismisses the
 * dialog.
 */
public final class AlarmDismissListener implements DialogInterface.OnClickListener {
    public static final AlarmDismissListener instance = new AlarmDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ReminderAdapter adapter = MainActivity.noteAdapter;
        dialogInterface.dismiss();
    }
}
