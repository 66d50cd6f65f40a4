/*
 * Handles the two buttons of a note's reminder notification, each delivered with the note's id in
 * the "model_id" extra. Both paths cancel the notification with that id, load the note list from
 * "notebook.dat", act on the matching note, save the list back, refresh MainActivity's drawer and
 * show a toast. REMOVE deletes the note and pushes the new count to the "pref" preferences and the
 * widget. Any other action marks a one-off note completed or moves a repeating note to its next
 * occurrence.
 */
package com.dorvozo.tiempora;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.Toast;

import app.listeners.Reminder;

import com.dorvozo.tiempora.widgets.NoteWidget;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class NoteActionBroadcast extends BroadcastReceiver {
    /**
     * Metodo che allo scattare di un evento broadcast abilitato nelle proprietà del
     * receiver, esegue i compiti configurati.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ArrayList<Reminder> Reminders;
        Reminder selectedNote;
        // A missing extra yields 0, which is then used both as the notification id to cancel and
        // as the note id to look up.
        int note_ID = intent.getIntExtra("model_id", 0);
        // Only REMOVE is matched by name, so every other action, including the DEACTIVATE sent by
        // the notification's accept button, falls into default.
        switch (intent.getAction()) {
            case "com.dorvozo.tiempora.REMOVE":
                NotificationManager myManager = (NotificationManager) context.
                        getSystemService(Context.NOTIFICATION_SERVICE);
                if (myManager!=null)
                    myManager.cancel(note_ID);
                Reminders = (ArrayList) ListActivity.loadList(context, "notebook.dat");
                if (Reminders!=null)
                    selectedNote = NoteService.findNoteById(Reminders, note_ID);
                else
                    selectedNote = null;
                if (Reminders!=null)
                    Reminders.remove(selectedNote);
                ListActivity.saveList(Reminders, "notebook.dat", context);
                SharedPreferences sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                if (Reminders!=null){
                    editor.putInt("noteNumbers", Reminders.size()).apply();
                    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
                    // Passing the provider's ComponentName sends the update to every NoteWidget
                    // instance, and only tvMore's text is set on the new RemoteViews.
                    ComponentName watchWidget = new ComponentName(context, NoteWidget.class);
                    //dati modificabili
                    remoteViews.setTextViewText(R.id.tvMore, String.valueOf(Reminders.size()));
                    appWidgetManager.updateAppWidget(watchWidget, remoteViews);
                }
                MainActivity.refreshDrawer(true);
                Toast.makeText(context, context.getResources().getString(R.string.noteDeleted), Toast.LENGTH_LONG).show();
                break;

            default:
                sharedPref = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
                editor = sharedPref.edit();
                NotificationManager spManager = (NotificationManager) context.
                        getSystemService(Context.NOTIFICATION_SERVICE);
                if (spManager!=null)
                    spManager.cancel(note_ID);
                Reminders = (ArrayList) ListActivity.loadList(context, "notebook.dat");
                if (Reminders!=null)
                    selectedNote = NoteService.findNoteById(Reminders, note_ID);
                else
                    selectedNote = null;
                if (selectedNote!=null) {
                    Calendar cal = Calendar.getInstance(Locale.getDefault());
                    // The next occurrence is counted from the note's stored time, not from now, so
                    // a daily note due at 09:00 stays at 09:00 the next day even if the button is
                    // pressed later.
                    cal.setTimeInMillis(selectedNote.timeMillis);
                    // A repeatType matching none of the four ids leaves the time and completed
                    // flag unchanged, but the note is still saved below with reminderSet cleared.
                    switch (selectedNote.repeatType) {
                        case R.id.never:
                            selectedNote.completed = true;
                            // A one-off note stays in the list, so the stored count is the
                            // unchanged list size.
                            editor.putInt("noteNumbers", Reminders.size()).apply();
                            break;
                        case R.id.daily:
                            cal.add(Calendar.DAY_OF_YEAR, 1);
                            selectedNote.timeMillis = cal.getTimeInMillis();
                            break;
                        case R.id.weekly:
                            cal.add(Calendar.WEEK_OF_YEAR, 1);
                            selectedNote.timeMillis = cal.getTimeInMillis();
                            break;
                        case R.id.monthly:
                            // Calendar clamps the day when the target month is shorter, so a note
                            // due on January 31 moves to the last day of February.
                            cal.add(Calendar.MONTH, 1);
                            selectedNote.timeMillis = cal.getTimeInMillis();
                            break;
                    }
                }
                if (selectedNote!=null){
                    selectedNote.reminderSet = false;
                    Reminders.set(Reminders.indexOf(selectedNote), selectedNote);
                    ListActivity.saveList(Reminders, "notebook.dat", context);
                    // Only repeating notes, whose time was just moved forward, ask for scheduling
                    // again; a completed one-off note does not.
                    if (selectedNote.repeatType != R.id.never)
                        AlarmHelperReceiver.scheduleNotes(context, false);
                }
                MainActivity.refreshDrawer(true);
                Toast.makeText(context, context.getResources().getString(R.string.noteExecuted), Toast.LENGTH_LONG).show();
                break;
        }
    }

}
