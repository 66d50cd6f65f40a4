/*
 * Posts the reminder notification for one note, described by the "nID", "nName" and "nTextMessage"
 * extras of the starting intent. It builds REMOVE and DEACTIVATE broadcasts carrying the note's id
 * for NoteActionBroadcast, creates the notification channel on API 26 and later, and posts the
 * notification under the note's id. It then sets the note's reminderSet flag in "notebook.dat",
 * saves the list and asks AlarmHelperReceiver to schedule notes again. findNoteById is the lookup
 * shared with NoteActionBroadcast, and notificationManager is refreshed from the system service on
 * each start.
 */
package com.dorvozo.tiempora;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import b.i.b.m;

import app.listeners.Reminder;

import java.util.ArrayList;

public class NoteService extends Service {
    /**
     * Set on every start. It stays null until the service has started once in this process.
     */
    public static NotificationManager notificationManager;

    public NoteService() {
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the system killed the process brings no intent, so there is no note to
        // post.
        if (intent == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        notificationManager = (NotificationManager) this.
                getSystemService(NOTIFICATION_SERVICE);
        // A missing id yields -1, which is used unchanged as both the notification id and the
        // lookup key.
        int selectedNoteID = intent.getIntExtra("nID", -1);
        String selectedNoteName = intent.getStringExtra("nName");
        String selectedNoteTextMsg = intent.getStringExtra("nTextMessage");
        Reminder select;
        // The cast keeps only the low 32 bits of the clock, so the request code varies between
        // calls. Both broadcast PendingIntents share it but stay distinct because their actions
        // differ, and FLAG_UPDATE_CURRENT overwrites the extras of any matching one.
        int dynamicCode = (int) System.currentTimeMillis();
        // The package makes both broadcasts reach NoteActionBroadcast, which from API 26 gets no
        // implicit broadcast.
        Intent removeIntent=new Intent("com.dorvozo.tiempora.REMOVE");
        removeIntent.setPackage(getPackageName());
        removeIntent.putExtra("model_id", selectedNoteID);
        PendingIntent removePendingIntent = PendingIntent.getBroadcast( this.getBaseContext(),
                dynamicCode, removeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent deactivateIntent=new Intent("com.dorvozo.tiempora.DEACTIVATE");
        deactivateIntent.setPackage(getPackageName());
        deactivateIntent.putExtra("model_id", selectedNoteID);
        PendingIntent deactivatePendingIntent = PendingIntent.getBroadcast( this.getBaseContext(),
                dynamicCode, deactivateIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Below API 26 importance stays 0 and no channel is made; the channel id given to the
        // builder must match the one created here.
        int importance=0;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new
                    NotificationChannel("note_channel_id",
                    "note_notification", importance);
            notificationChannel.setDescription("note_notification_icon");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Intent intentNote = new Intent(this.getBaseContext(), MainActivity.class);
        // Request code 0 with the same intent makes every note's notification share one
        // PendingIntent that opens MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this.
                getBaseContext(), 0, intentNote, PendingIntent.FLAG_UPDATE_CURRENT);
        m notificationBuilder = new m(this.getBaseContext(), "note_channel_id");
        notificationBuilder.f = pendingIntent;
        // A null name skips both branches and passes nothing to e, while an empty name is replaced
        // by the no_title string before e receives it.
        if (selectedNoteName != null) {
            if (!selectedNoteName.isEmpty())
                notificationBuilder.r.tickerText = m.c(selectedNoteName);
            else {
                notificationBuilder.i(this.getString(R.string.new_note));
                selectedNoteName = this.getString(R.string.no_title);
            }
            notificationBuilder.e(selectedNoteName);
        }
        notificationBuilder.r.icon = R.drawable.ic_note_bordered_lollipop;
        notificationBuilder.i = Notification.PRIORITY_HIGH;
        notificationBuilder.f(Notification.FLAG_AUTO_CANCEL, false);
        notificationBuilder.f(Notification.FLAG_ONGOING_EVENT, true);
        notificationBuilder.a(R.drawable.ic_action_accept_dark, getResources().
                getString(R.string.accomplished),deactivatePendingIntent);
        notificationBuilder.a(R.drawable.ic_action_discard_dark,getResources().
                getString(R.string.remove), removePendingIntent);
        // A null or empty message is passed on as an empty string.
        if (selectedNoteTextMsg == null || selectedNoteTextMsg.isEmpty())
            selectedNoteTextMsg = "";
        notificationBuilder.d(selectedNoteTextMsg);
        Notification noteNotification = notificationBuilder.b();
        notificationManager.notify(selectedNoteID, noteNotification);
        // From API 26 the alarm starts this as a foreground service, which must enter the
        // foreground; detaching leaves the note's notification posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(selectedNoteID, noteNotification);
            stopForeground(Service.STOP_FOREGROUND_DETACH);
        }
        // The list is loaded only after posting, so the notification appears even when no matching
        // note exists; reminderSet is then set only on a note that was found.
        ArrayList<Reminder> RemindersAL = (ArrayList) ListActivity.loadList(this.getBaseContext(), "notebook.dat");
        if (RemindersAL!=null)
            select = findNoteById(RemindersAL, selectedNoteID);
        else
            select = null;
        if (select !=null)
            select.reminderSet = true;
        if (RemindersAL!=null && !RemindersAL.isEmpty() && select != null){
            RemindersAL.set(RemindersAL.indexOf(select), select);
        }
        ListActivity.saveList(RemindersAL,
                "notebook.dat", this.getBaseContext());
        AlarmHelperReceiver.scheduleNotes(this.getBaseContext(), false);
        // START_STICKY lets the system restart the service. A restart passes a null intent.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    /**
     * Linear scan that returns the first note whose notificationId equals ID, or null when none
     * matches or the list is empty; the list must be non-null, which both callers check first.
     */
    public static Reminder findNoteById (ArrayList<Reminder> notes, int ID){
        for (Reminder n : notes){
            if (n.notificationId == ID){
                return n;
            }
        }
        return null;
    }
}
