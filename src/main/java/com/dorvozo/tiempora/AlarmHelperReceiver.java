/*
 * Keeps the alarm and note schedules in sync with what is stored on disk. Both lists are loaded
 * through ListActivity.loadList. cancelAlarms and cancelNotes remove pending AlarmManager entries,
 * then scheduleAlarms and scheduleNotes arm the soonest one again, post the status notifications
 * and write "next" summaries to the "pref" SharedPreferences. Both finish by asking the NoteWidget
 * instances to refresh. On boot, the receiver only hands the notebook file name to OnBootService
 * and leaves rescheduling to that path.
 */
package com.dorvozo.tiempora;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import b.i.b.f_2;
import b.i.b.h_2;
import b.i.b.j;
import b.i.b.m;

import app.listeners.Alarm;
import app.listeners.Reminder;
import app.listeners.NoteDateComparator;

import com.dorvozo.tiempora.widgets.NoteWidget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * All members except onReceive are static helpers that other components call with a Context. They
 * share the static fields below, so calls from different places overwrite each other's editor and
 * intent.
 */
public class AlarmHelperReceiver extends BroadcastReceiver {

   /**
    * cancelNotes resets this to the same value before use, and scheduleNotes and onReceive read it
    * as it stands.
    */
   public static String notebookFileName = "notebook.dat";
   public static String alarmsFileName = "alarms.dat";
   /**
    * Set by scheduleAlarms to the PendingIntent it has just armed; cancelAlarms declares a local
    * of the same name and never touches this field.
    */
   public static PendingIntent nextAlarmIntent;
   /**
    * Reassigned by every scheduleNotes and scheduleAlarms call, which then apply their writes
    * through it.
    */
   public static SharedPreferences.Editor prefsEditor;
   public static SimpleDateFormat alarmDateFormat;

   /**
    * Only enabled alarms are visited, since disabled ones were never armed. Every alarm yields a
    * broadcast to NotifiActionReceiver with request code 0, so all of them match the single entry
    * scheduleAlarms sets.
    */
   public static void cancelAlarms(Context context) {
      AlarmManager alarmManager;

      alarmsFileName = "alarms.dat";

      ArrayList<Alarm> inAlarm = (ArrayList<Alarm>) ListActivity.loadList(context, alarmsFileName);
      if (inAlarm != null && !inAlarm.isEmpty()) {
         Iterator<Alarm> iteratorA = inAlarm.iterator();
         while (iteratorA.hasNext()) {

            Alarm newAlarm = iteratorA.next();
            if (newAlarm.enabled) {

               PendingIntent nextAlarmIntent = AlarmHelperReceiver.createAlarmIntent(context, newAlarm);

               alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
               if (alarmManager != null) alarmManager.cancel(nextAlarmIntent);
            }
         }
      }
   }

   /**
    * Unlike cancelAlarms, this visits every stored note, including completed ones, so any note
    * that might have been armed is covered.
    */
   public static void cancelNotes(Context context) {
      AlarmManager alarmManager;
      PendingIntent nextAlarmIntent;
      Intent intent;

      notebookFileName = "notebook.dat";

      ArrayList<Reminder> inNote = (ArrayList<Reminder>) ListActivity.loadList(context, notebookFileName);

      alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
      if (inNote != null && !inNote.isEmpty()) {
         Iterator<Reminder> iteratorN = inNote.iterator();
         while (iteratorN.hasNext()) {

            Reminder newNote = iteratorN.next();

            // Builds the same service target and request code that scheduleNotes uses for the
            // note, so the PendingIntent here matches the armed one.
            intent = new Intent(context, NoteService.class);
            intent.putExtra("nID", newNote.notificationId);
            intent.putExtra("nName", newNote.title);

            Calendar cal = Calendar.getInstance(Locale.getDefault());
            cal.setTimeInMillis(newNote.timeMillis);
            intent.putExtra("nMinute", cal.get(Calendar.MINUTE));

            intent.putExtra("nTextMessage", newNote.comment);

            // The request code and intent extras must match those used in scheduleNotes for cancel
            // to hit the scheduled entry. Extras do not take part in matching, but the target
            // service, the request code and the foreground kind (API 26+) do.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
               nextAlarmIntent = PendingIntent.getForegroundService(context, newNote.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            else nextAlarmIntent = PendingIntent.getService(context, newNote.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            // The alarm service is fetched once before the loop; if it is missing, the loop still
            // runs but cancels nothing.
            if (alarmManager != null) alarmManager.cancel(nextAlarmIntent);
         }
      }
   }

   /**
    * Packs the alarm's settings as extras for NotifiActionReceiver. A null name becomes "", and
    * the tone extra is left out entirely when toneUri is null.
    */
   public static PendingIntent createAlarmIntent(Context context, Alarm a) {

      Intent intent = new Intent(context, NotifiActionReceiver.class);
      intent.putExtra("id", 0L);
      intent.putExtra("name", a.name == null? "" : a.name);
      intent.putExtra("timeHour", a.hour);
      intent.putExtra("timeMinute", a.minute);
      intent.putExtra("ringtoneOn", a.ringtoneOn);
      intent.putExtra("incrementalVolume", a.incrementalVolume);
      intent.putExtra("vibrationOn", a.vibrationOn);
      intent.putExtra("flashlightOn", a.flashlightOn);
      if (a.toneUri != null) intent.putExtra("alarmTone", a.toneUri);

      // With the fixed request code 0 and FLAG_UPDATE_CURRENT, each call replaces the extras of
      // the one shared PendingIntent instead of creating a new one.
      return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
   }

   /**
    * Clears the armed note services first, then reads the given file. Each uncompleted note is
    * either shown at once, when its reminder has already been set, or triggers a full
    * scheduleNotes pass. That pass reads notebookFileName, not fileName, and runs once per such
    * note.
    */
   public static void showNotesFromFile(Context context, String fileName) {

      cancelNotes(context);

      ArrayList<Reminder> reminders = (ArrayList<Reminder>) ListActivity.loadList(context, fileName);

      if (reminders != null && !reminders.isEmpty()) {

         Collections.sort(reminders, NoteDateComparator.INSTANCE);

         Iterator<Reminder> iteratorN = reminders.iterator();
         while (iteratorN.hasNext()) {

            Reminder r = iteratorN.next();
            if (!r.completed) {
               if (r.reminderSet) showNoteNotification(context, r);
               else AlarmHelperReceiver.scheduleNotes(context, false);
            }
         }
      }
   }

   /**
    * Posts an ongoing notification for one note, keyed by its notificationId, so showing the same
    * note again replaces the earlier notification instead of stacking a copy.
    */
   public static void showNoteNotification(Context context, Reminder r) {

      NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

         // Runs on every call; creating a channel with an existing id does not add a second
         // channel.
         NotificationChannel nc = new NotificationChannel("note_channel_id", "note_notification", NotificationManager.IMPORTANCE_HIGH);
         nc.setDescription("note_notification_icon");

         if (nm != null) {
            nm.createNotificationChannel(nc);
         }
      }

      m nb = new m(context, "note_channel_id");

      // The note's id is the request code, so each note's actions stay its own (a clock value
      // repeats within a millisecond). Both actions share it but have distinct actions.
      int requestID = r.notificationId;

      Intent removeIntent = new Intent(context, NoteActionBroadcast.class);
      removeIntent.setAction("com.dorvozo.tiempora.REMOVE");
      removeIntent.putExtra("model_id", r.notificationId);
      PendingIntent removePendingIntent = PendingIntent.getBroadcast(context, requestID, removeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      Intent accomplishIntent = new Intent(context, NoteActionBroadcast.class);
      accomplishIntent.setAction("com.dorvozo.tiempora.DEACTIVATE");
      accomplishIntent.putExtra("model_id", r.notificationId);
      PendingIntent accomplishPendingIntent = PendingIntent.getBroadcast(context, requestID, accomplishIntent, PendingIntent.FLAG_UPDATE_CURRENT);

      Intent mainIntent = new Intent(context, MainActivity.class);
      // Tapping the notification body opens MainActivity. Request code 0 is shared by all notes,
      // since this intent carries no per-note data.
      PendingIntent nextNotesPendingIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
      nb.f = nextNotesPendingIntent;

      // A title that is null or empty falls back to the newNotification and emptyTitle string
      // resources.
      if (r.title != null && !r.title.isEmpty()) {
         nb.i(r.title);
         nb.e(r.title);
      } else {
         nb.i(context.getResources().getString(R.string.newNotification));
         nb.e(context.getResources().getString(R.string.emptyTitle));
      }

      nb.r.icon = R.drawable.ic_note_bordered_lollipop;
      nb.i = Notification.PRIORITY_HIGH;
      nb.f(Notification.FLAG_AUTO_CANCEL, false);
      nb.s = true;
      nb.f(Notification.FLAG_ONGOING_EVENT, true);

      nb.b.add(new j(IconCompat.createWithResource(null, "", R.drawable.ic_action_discard_dark), m.c(context.getResources().getString(R.string.remove)), removePendingIntent, new Bundle(), null, null, true, 0, true, false));
      nb.b.add(new j(IconCompat.createWithResource(null, "", R.drawable.ic_action_accept_dark), m.c(context.getResources().getString(R.string.accomplished)), accomplishPendingIntent, new Bundle(), null, null, true, 0, true, false));

      if (r.comment != null && !r.comment.isEmpty()) nb.d(r.comment);
      else nb.d("");

      // Nothing is posted when the notification service is unavailable.
      if (nm != null) nm.notify(r.notificationId, nb.b());
   }

   /**
    * Arms at most one note on AlarmManager and writes the "next note" summary. Past, uncompleted
    * notes are shown directly. When bootScheduling is true, no AlarmManager entry is set;
    * preferences and past notifications are still handled.
    */
   public static void scheduleNotes(Context context, boolean bootScheduling) {

      SharedPreferences sharedPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
      prefsEditor = sharedPrefs.edit();

      // Defaults are written first, so if no future pinned note is found the widget shows the
      // no_scheduled text and an empty date.
      prefsEditor.putString("nextNoteDate", "");
      prefsEditor.putString("nextNote", context.getResources().getString(R.string.no_scheduled));
      prefsEditor.apply();

      ArrayList<Reminder> inNote = (ArrayList<Reminder>) ListActivity.loadList(context, notebookFileName);
      if (inNote != null && !inNote.isEmpty()) {

         // Earliest first, so the note armed and the "next note" are the soonest ones.
         Collections.sort(inNote, NoteDateComparator.INSTANCE);
         boolean isOneServiceScheduled = false;
         boolean isNextFound = false;

         Iterator<Reminder> it = inNote.iterator();
         while (it.hasNext()) {
            Reminder newNote = it.next();

            Calendar nowCal = Calendar.getInstance(Locale.getDefault());
            Calendar runCal = Calendar.getInstance(Locale.getDefault());
            runCal.setTimeInMillis(newNote.timeMillis);

            // Future notes whose reminder is not yet set get scheduled. Otherwise a past note that
            // is not completed is shown now, and a future note with reminderSet true is skipped.
            // Example at 10:00: an incomplete 09:00 note is shown, an unpinned 12:00 note is
            // armed, and a pinned 15:00 note fills nextNoteDate and nextNote.
            if ((runCal.after(nowCal)) && newNote.reminderSet == false) {

               // Only the earliest pinned note that is still in the future feeds the
               // "next note" preferences.
               if (newNote.pinned && isNextFound == false) {

                  SimpleDateFormat dateFormat;
                  // When hasDate is false the summary includes the hour and minute; when it is
                  // true only day, month and weekday are shown.
                  if (!newNote.hasDate) dateFormat = new SimpleDateFormat("dd MMMM EEEE, HH:mm", Locale.getDefault());
                  else dateFormat = new SimpleDateFormat("dd MMMM EEEE", Locale.getDefault());

                  prefsEditor.putString("nextNoteDate", dateFormat.format(runCal.getTime()));
                  prefsEditor.putString("nextNote", newNote.title + "\n" + newNote.comment);
                  prefsEditor.apply();

                  isNextFound = true;
               }

               // Only the earliest future, untriggered note is put on AlarmManager, and only when
               // not scheduling at boot.
               if (!bootScheduling && isOneServiceScheduled == false) {

                  isOneServiceScheduled = true;

                  Intent intent = new Intent(context, NoteService.class);
                  intent.putExtra("nID", newNote.notificationId);
                  intent.putExtra("nName", newNote.title);

                  Calendar cal = Calendar.getInstance(Locale.getDefault());
                  cal.setTimeInMillis(newNote.timeMillis);
                  intent.putExtra("nMinute", cal.get(Calendar.MINUTE));

                  intent.putExtra("nTextMessage", newNote.comment);

                  AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                  PendingIntent nextNotePendingIntent;

                  if (alarmManager != null) {
                     // API 23+ uses setExactAndAllowWhileIdle so the note can fire in Doze; API
                     // 26+ also needs a foreground-service PendingIntent to start NoteService from
                     // the background.
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                           nextNotePendingIntent = PendingIntent.getForegroundService(context, newNote.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        else nextNotePendingIntent = PendingIntent.getService(context, newNote.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, runCal.getTimeInMillis(), nextNotePendingIntent);
                     } else {
                        nextNotePendingIntent = PendingIntent.getService(context, newNote.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, runCal.getTimeInMillis(), nextNotePendingIntent);
                     }
                  }
               }
            } else if (runCal.before(nowCal) && newNote.completed == false) showNoteNotification(context, newNote);
         }
      }
      // Runs even when the notebook is empty, so the widget picks up the reset defaults.
      updateWidgets(context, NoteWidget.class);
   }

   /**
    * Clears the previous state (preference, notification id 0, armed alarms), then expands each
    * enabled alarm into its next time on every selected weekday. It arms only the earliest of
    * those times and posts a "next alarm" notification for it.
    */
   public static void scheduleAlarms(Context context) {

      SharedPreferences sharedPrefs = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
      prefsEditor = sharedPrefs.edit();

      prefsEditor.putString("nextAlarm", "");
      prefsEditor.apply();

      alarmDateFormat = new SimpleDateFormat("dd MMMM EEEE HH:mm", Locale.getDefault());

      Date nextAlarmDate;
      Calendar alarmCal;

      // requireNonNull makes the method throw a NullPointerException if there is no notification
      // service. Cancelling id 0 removes the notification this method posts at the end.
      NotificationManager alertNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      Objects.requireNonNull(alertNotificationManager);
      alertNotificationManager.cancel(0);

      cancelAlarms(context);

      ArrayList<Alarm> inAlarm = (ArrayList<Alarm>) ListActivity.loadList(context, alarmsFileName);

      ArrayList<Calendar> alarmTimes = new ArrayList<>();
      // The alarm whose time is the earliest so far; the broadcast below carries its extras.
      Alarm nextAlarm = null;

      if (inAlarm != null && !inAlarm.isEmpty()) {

         Iterator<Alarm> iteratorA = inAlarm.iterator();
         while (iteratorA.hasNext()) {

            Alarm newAlarm = iteratorA.next();
            if (newAlarm.enabled) {

               Calendar nowCal = Calendar.getInstance(Locale.getDefault());

               // i runs over 1..7, the Calendar.DAY_OF_WEEK values starting at SUNDAY, so days[0]
               // is read as Sunday and days[6] as Saturday.
               for (int i = 1; i <= 7; i++) {

                  Calendar alarmCal1 = Calendar.getInstance(Locale.getDefault());
                  alarmCal1.set(Calendar.HOUR_OF_DAY, newAlarm.hour);
                  alarmCal1.set(Calendar.MINUTE, newAlarm.minute);
                  alarmCal1.set(Calendar.SECOND, 0);

                  if (newAlarm.days[i - 1]) {
                     alarmCal1.set(Calendar.DAY_OF_WEEK, i);
                     // Setting DAY_OF_WEEK stays within the calendar's current week. A time not
                     // strictly after now moves a week ahead. Example on Wednesday 10:00 with a
                     // Monday 07:00 alarm: that Monday is past, so next Monday 07:00 is used.
                     if (!alarmCal1.after(nowCal)) alarmCal1.add(Calendar.WEEK_OF_YEAR, 1);
                     // The minimum is taken before the new time is added, and only when nextAlarm
                     // is already set, so the list is never empty there. A tie keeps the alarm
                     // found first, because the test is strictly before.
                     if (nextAlarm == null || alarmCal1.before(Collections.min(alarmTimes))) nextAlarm = newAlarm;
                     alarmTimes.add(alarmCal1);
                  }
               }
            }
         }

         if (!alarmTimes.isEmpty()) {
            // Sorting puts the soonest time at index 0; it is both displayed and armed, and
            // matches nextAlarm.
            Collections.sort(alarmTimes);

            nextAlarmDate = alarmTimes.get(0).getTime();

            prefsEditor.putString("nextAlarm", alarmDateFormat.format(nextAlarmDate));
            prefsEditor.apply();

            alarmCal = alarmTimes.get(0);

            // Every alarm shares one PendingIntent (request code 0, FLAG_UPDATE_CURRENT), so it is
            // built last, from the alarm behind alarmTimes.get(0).
            nextAlarmIntent = AlarmHelperReceiver.createAlarmIntent(context, nextAlarm);
            PendingIntent pendingIntent = AlarmHelperReceiver.nextAlarmIntent;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
               // Seconds were zeroed above but milliseconds keep the value from when the Calendar
               // was created, so the trigger lands within that second.
               long alarmClockTime = alarmCal.getTimeInMillis();
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                  alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmClockTime, pendingIntent);
               else alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmClockTime, pendingIntent);
            }

            Intent intentA = new Intent(context, ListActivity.class);

            // Back stack: the declared parent activities of ListActivity, followed by ListActivity itself
            List<Intent> inA = new ArrayList<>();
            ComponentName sourceA = new ComponentName(context, ListActivity.class);
            final int indexA = inA.size();

            // Each intent returned by f_2.B is inserted at index 0 (indexA is always 0), so later
            // results end up in front. The loop stops at null, and a NameNotFoundException is
            // rethrown as IllegalArgumentException.
            try {
               Intent parentIntentA = f_2.B(context, sourceA);

               while (parentIntentA != null) {
                  inA.add(indexA, parentIntentA);
                  sourceA = parentIntentA.getComponent();
                  parentIntentA = f_2.B(context, sourceA);
               }
            } catch (PackageManager.NameNotFoundException ex) {
               Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
               throw new IllegalArgumentException(ex);
            }

            inA.add(intentA);
            if (inA.isEmpty()) {
               throw new IllegalStateException("No intents added to TaskStackBuilder; cannot getPendingIntent");
            }

            Intent[] intentsA = inA.toArray(new Intent[0]);
            // Only the first intent in the stack gets NEW_TASK and CLEAR_TASK, so launching the
            // stack replaces any existing task and ListActivity ends up on top.
            intentsA[0] = (new Intent(intentsA[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent nextAlarmsPendingIntent = PendingIntent.getActivities(context, 0, intentsA, PendingIntent.FLAG_UPDATE_CURRENT, null);

            List<Intent> inList = new ArrayList<>();
            ComponentName sourceList = new ComponentName(context, ListActivity.class);
            final int indexList = inList.size();

            try {
               Intent parentIntentList = f_2.B(context, sourceList);

               while (parentIntentList != null) {
                  inList.add(indexList, parentIntentList);
                  sourceList = parentIntentList.getComponent();
                  parentIntentList = f_2.B(context, sourceList);
               }
            } catch (PackageManager.NameNotFoundException ex) {
               Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
               throw new IllegalArgumentException(ex);
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Channel importance only takes effect on API 26+; older versions get PRIORITY_HIGH
            // further down instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

               String channelId = "alarm_channel_id";
               NotificationChannel channel = new NotificationChannel(channelId, "alarm_channel_notification", NotificationManager.IMPORTANCE_HIGH);
               channel.setDescription("alarm_channel_notification_icon");

               if (notificationManager != null) {
                  notificationManager.createNotificationChannel(channel);
               }
            }

            m nb = new m(context, "alarm_channel_id");

            nb.r.icon = R.drawable.ic_alarm_next;
            nb.e(context.getResources().getString(R.string.nextNotification));
            nb.d(alarmDateFormat.format(nextAlarmDate));
            nb.f(Notification.FLAG_AUTO_CANCEL, false);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
               nb.i = Notification.PRIORITY_HIGH;
            }

            nb.a(R.drawable.ic_action_alarm_list, context.getResources().getString(R.string.inList), nextAlarmsPendingIntent);
            nb.f = nextAlarmsPendingIntent;
            nb.s = true;
            nb.f(Notification.FLAG_ONGOING_EVENT, true);

            // Id 0 is the same id cancelled at the start of this method, so each run replaces its
            // own notification.
            if (notificationManager != null) notificationManager.notify(0, nb.b());

         } else {
            // Reached when every alarm is disabled or has no day selected; the preference was
            // already cleared at the start, and no notification is posted.
            prefsEditor.putString("nextAlarm", "");
            prefsEditor.apply();
         }
      }
      // Runs even when there are no alarms, so the widget picks up the cleared nextAlarm
      // preference.
      updateWidgets(context, NoteWidget.class);
   }

   /**
    * Looks up every placed instance of the given provider. If there are any, it sends them an
    * explicit ACTION_APPWIDGET_UPDATE carrying their ids; if there are none, no broadcast is sent.
    */
   public static void updateWidgets(Context context, Class<?> widgetClass) {

      int[] ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(new ComponentName(context, widgetClass));
      if (ids.length != 0) {
         Intent updateIntent = new Intent(context, widgetClass);
         updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
         updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
         context.sendBroadcast(updateIntent);
      }
   }

   @Override
   public void onReceive(Context context, Intent intent) {

      // Other broadcast actions are ignored.
      if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

         Intent onBootIntent = new Intent(context, OnBootService.class);
         onBootIntent.putExtra("NOTE_FILENAME", notebookFileName);
         // Passes the static notebookFileName as it stands at boot, together with OnBootService
         // and 1000, to h_2.b.
         h_2.b(context, OnBootService.class, 1000, onBootIntent);
      }
   }
}
