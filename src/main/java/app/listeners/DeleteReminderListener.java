/*
 * Deletes the reminder at a fixed position in adapter.notes once the confirm button is pressed. It
 * cancels scheduled notes, cancels the reminder's posted notification by its notificationId,
 * removes the reminder and saves the remaining list through MainActivity.saveNotes.
 */
package app.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dorvozo.tiempora.AlarmHelperReceiver;
import com.dorvozo.tiempora.MainActivity;

import java.util.Objects;

public final class DeleteReminderListener implements DialogInterface.OnClickListener {
    public final ReminderAdapter adapter;
    public final int position;

        public DeleteReminderListener(ReminderAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AlarmHelperReceiver.cancelNotes(adapter.context);
        NotificationManager mgr = (NotificationManager) adapter.context.getSystemService(Context.NOTIFICATION_SERVICE);
        Objects.requireNonNull(mgr);
        // The notification id is read here, before the removal below shifts the list.
        mgr.cancel(adapter.notes.get(position).notificationId);
        adapter.notes.remove(adapter.notes.get(position));
        MainActivity.saveNotes(adapter.notes,adapter.context);
    }
}
