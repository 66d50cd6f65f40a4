/*
 * Confirms deletion of the note at position in MainActivity.notes. It cancels the scheduled notes
 * and the notification with that note's notificationId, then removes the note and saves the list.
 */
package app.listeners;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;

import com.dorvozo.tiempora.AlarmHelperReceiver;
import com.dorvozo.tiempora.MainActivity;

import java.util.Objects;

public final class DeleteNoteDialogListener implements DialogInterface.OnClickListener {
    public DeleteNoteDialogListener(MainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public final MainActivity activity;
    public final int position;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlarmHelperReceiver.cancelNotes(activity.getBaseContext());

        NotificationManager notificationManager = (NotificationManager) activity.getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // requireNonNull throws NullPointerException if the notification service is unavailable,
        // stopping before the list changes.
        Objects.requireNonNull(notificationManager).cancel(activity.notes.get(position).notificationId);
        activity.notes.remove(activity.notes.get(position));
        MainActivity.saveNotes(activity.notes, activity);
    }
}
