/*
 * Robolectric tests that drive the alarm features end to end. Alarms are written to alarms.dat and
 * scheduled with the same helper calls the editors use, and screens and the ringing service are
 * built with Robolectric controllers. Results are read back from the saved file and from the
 * shadow AlarmManager, NotificationManager, sensors and vibrator. Trigger times are compared in
 * whole minutes (millis divided by 60000), since a built Calendar keeps its seconds while the
 * scheduled time may not.
 */
package com.dorvozo.tiempora;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;

import app.listeners.Alarm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The alarm list, the alarm editor, scheduling and the ringing service. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * Shared context and system services; their shadows hold what scheduling and the ringing
     * service leave behind.
     */
    private final Application ctx = (Application) TestSupport.app();
    private final AlarmManager am = ctx.getSystemService(AlarmManager.class);
    private final NotificationManager nm = ctx.getSystemService(NotificationManager.class);

    /**
     * Builds an enabled, vibrating alarm for the hour, minute and weekday of at. DAY_OF_WEEK runs
     * from 1 (Sunday) to 7, so a Wednesday (4) ticks days[3]. Ringtone and flashlight stay false,
     * so vibration is its only wake-up way.
     */
    private static Alarm alarm(String name, Calendar at) {
        Alarm a = new Alarm();
        a.name = name;
        a.hour = at.get(Calendar.HOUR_OF_DAY);
        a.minute = at.get(Calendar.MINUTE);
        a.days[at.get(Calendar.DAY_OF_WEEK) - 1] = true;
        a.vibrationOn = a.enabled = true;
        return a;
    }

    /**
     * The current time shifted by minutes; a negative count gives a time already past, which
     * scheduling rolls on by a week.
     */
    private static Calendar in(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c;
    }

    /** Saves the alarms the way the app's editors do: cancel, write, reschedule. */
    private void schedule(Alarm... alarms) {
        // Cancelling first removes any alarm scheduled earlier, so the checks see only what this
        // call schedules.
        AlarmHelperReceiver.cancelAlarms(ctx);
        ListActivity.saveList(new ArrayList<>(Arrays.asList(alarms)), "alarms.dat", ctx);
        AlarmHelperReceiver.scheduleAlarms(ctx);
    }

    @SuppressWarnings("unchecked")
    private List<Alarm> saved() {
        // Null when alarms.dat was never written, which the refusal checks rely on.
        return (List<Alarm>) ListActivity.loadList(ctx, "alarms.dat");
    }

    /**
     * The same 24-hour form as the list rows and the end of the nextAlarm text.
     */
    private static String hhmm(Calendar c) {
        return new SimpleDateFormat("HH:mm").format(c.getTime());
    }

    /**
     * Idling the main looper runs the work posted by the click, such as dialogs and broadcasts,
     * before the test asserts.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Presses one button of the most recently shown alert dialog.
     */
    private static void button(int which) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(which));
    }

    /**
     * The earliest alarm held by the shadow AlarmManager, or null when none is scheduled.
     */
    private ScheduledAlarm next() {
        return shadowOf(am).peekNextScheduledAlarm();
    }

    private AlarmSetActivity editor(Intent extras) {
        // setup() takes the editor through create, start and resume, so its views are already
        // filled from the intent's extras.
        return Robolectric.buildActivity(AlarmSetActivity.class, extras.setClass(ctx, AlarmSetActivity.class)).setup().get();
    }

    private Intent newAlarm() {
        // DATE is a fixed Wednesday, so a new alarm should tick only the Wednesday box.
        Calendar wed = Calendar.getInstance();
        wed.set(2024, Calendar.JANUARY, 3);
        return new Intent().putExtra("useExistingAlarm", false).putExtra("DATE", wed.getTimeInMillis());
    }

    /** Job 1: main menu → list rows; switch saves and reschedules; click edits; add; long press deletes the last. */
    @Test
    public void alarmListShowsTogglesEditsAddsAndDeletes() throws Exception {
        // An hour ahead keeps the alarm later today, so the scheduled time equals at and is not
        // rolled a week.
        Calendar at = in(60);
        schedule(alarm("Wake", at));
        Activity main = TestSupport.launch().get();
        shadowOf(main).clickMenuItem(R.id.action_alarm_list);
        // The list screen is built from the intent the main menu started, not launched directly.
        ListActivity list = Robolectric.buildActivity(ListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View row = list.alarmListView.getChildAt(0);
        // Row texts in order: the time, the name and the short weekday name of at.
        assertEquals(List.of(hhmm(at), "Wake", new SimpleDateFormat("EEE").format(at.getTime())), TestSupport.texts(row));
        Switch sw = row.findViewById(R.id.swAlarmEnabled);
        assertTrue(sw.isChecked());

        // Switching off saves enabled as false and leaves nothing scheduled, since this is the
        // only alarm; switching back on schedules it again for the same minute.
        click(sw);
        assertFalse(saved().get(0).enabled);
        assertNull(next());
        click(sw);
        assertTrue(saved().get(0).enabled);
        assertEquals(at.getTimeInMillis() / 60000, next().triggerAtTime / 60000);

        // A row click starts the editor for position 0 with useExistingAlarm set.
        click(row);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AlarmSetActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("useExistingAlarm", false));
        assertEquals(0, edit.getIntExtra("alarmPosition", -1));
        click(list.findViewById(R.id.btnAddAlarm));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AlarmSetActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.getBooleanExtra("useExistingAlarm", true));
        assertTrue(add.hasExtra("DATE"));

        // Registers the cancelled sound with the shadow player so the long press can create and
        // start it; 300 is its duration in ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dorvozo.tiempora/" + R.raw.cancelled),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        row.performLongClick();
        assertTrue(ListActivity.alarmAdapter.mediaPlayer.isPlaying());
        assertEquals(ctx.getString(R.string.deleteConfirm), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Confirming removes the only alarm, finishes the list and clears the schedule.
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(saved().isEmpty());
        assertTrue(list.isFinishing());
        assertNull(next());
    }

    /** Job 2: a new alarm ticks DATE's weekday and the default tone; save writes and schedules; edit restores; Back closes. */
    @Test
    public void editorSavesNewAlarmAndRestoresItForEditing() {
        // The new-alarm editor ticks the weekday of DATE and turns the ringtone on, showing the
        // default notification URI as the tone name.
        AlarmSetActivity a = editor(newAlarm());
        assertTrue(a.cbWednesday.isChecked() && a.cbRingtone.isChecked());
        assertFalse(a.cbMonday.isChecked() || a.cbTuesday.isChecked() || a.cbThursday.isChecked());
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI.toString(), a.toneNameView.getText().toString());
        a.nameEdit.setText("Gym");
        a.timePicker.setCurrentHour(6);
        a.timePicker.setCurrentMinute(45);
        a.cbVibration.setChecked(true);
        a.cbIncremental.setChecked(false);
        // Saving from the menu writes alarms.dat, sets alarmsNumbers to 1 and schedules the alarm.
        shadowOf(a).clickMenuItem(R.id.abSaveAlarm);
        assertTrue(a.isFinishing());
        Alarm s = saved().get(0);
        assertEquals(1, ctx.getSharedPreferences("pref", 0).getInt("alarmsNumbers", 0));
        assertTrue(s.enabled && s.days[3] && s.vibrationOn && s.ringtoneOn && next() != null);

        // Reopening position 0 must restore every field set above, including incremental volume
        // left off.
        AlarmSetActivity e = editor(new Intent().putExtra("useExistingAlarm", true).putExtra("alarmPosition", 0));
        assertEquals("Gym", e.nameEdit.getText().toString());
        assertEquals(6, (int) e.timePicker.getCurrentHour());
        assertEquals(45, (int) e.timePicker.getCurrentMinute());
        assertTrue(e.cbWednesday.isChecked() && e.cbVibration.isChecked() && e.cbRingtone.isChecked());
        assertFalse(e.cbIncremental.isChecked());
        assertEquals(s.toneName, e.toneNameView.getText().toString());
        // Back with an unsaved name change asks first; the negative button closes without saving,
        // so the name stays Gym.
        e.nameEdit.setText("Run");
        e.onBackPressed();
        button(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(e.isFinishing());
        assertEquals("Gym", saved().get(0).name);
    }

    /** The check dialog is shown, the editor stays open and nothing is saved. */
    private void refused(AlarmSetActivity a) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(ctx.getString(R.string.alarmConfigCheck), shadowOf(d).getMessage());
        d.dismiss();
        assertFalse(a.isFinishing());
        // Null means alarms.dat was never written, so no save slipped through.
        assertNull(saved());
    }

    /** Rule: save (menu or Back) needs a day and a wake-up way (a ringtone only with a tone name), else the check dialog and nothing saved. */
    @Test
    public void editorRefusesAlarmWithoutDayOrWakeUpWay() {
        // A stored alarm with the ringtone on, no tone name and no vibration must also be refused
        // when it is edited.
        Alarm noToneName = alarm("Quiet", in(60));
        noToneName.vibrationOn = false;
        noToneName.ringtoneOn = true;
        ListActivity.saveList(new ArrayList<>(Arrays.asList(noToneName)), "alarms.dat", ctx);
        AlarmSetActivity q = editor(new Intent().putExtra("useExistingAlarm", true).putExtra("alarmPosition", 0));
        shadowOf(q).clickMenuItem(R.id.abSaveAlarm);
        assertEquals(ctx.getString(R.string.alarmConfigCheck), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(q.isFinishing());
        // Deleting the file lets the later refused() checks expect saved() to be null.
        ctx.deleteFile("alarms.dat");

        // Flash hardware and the camera permission are provided so that ticking cbFlashlight later
        // counts as a wake-up way.
        shadowOf(ctx.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(ctx).grantPermissions(android.Manifest.permission.CAMERA);
        AlarmSetActivity a = editor(newAlarm());
        // With no day ticked, the save is refused.
        a.cbWednesday.setChecked(false);
        shadowOf(a).clickMenuItem(R.id.abSaveAlarm);
        refused(a);
        a.cbFriday.setChecked(true);
        // Unticking the ringtone shows the noTone label and leaves no wake-up way, so both the
        // menu save and the positive button after Back are refused.
        a.cbRingtone.setChecked(false);
        assertEquals(ctx.getString(R.string.noTone), a.toneNameView.getText().toString());
        shadowOf(a).clickMenuItem(R.id.abSaveAlarm);
        refused(a);
        a.onBackPressed();
        button(AlertDialog.BUTTON_POSITIVE);
        refused(a);
        // The flashlight alone is enough: Back then saves and finishes.
        a.cbFlashlight.setChecked(true);
        a.onBackPressed();
        button(AlertDialog.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertTrue(saved().get(0).flashlightOn);
    }

    /** Job 2: tone dialog → ringtone picker (2), music file after storage permission (22) → picker (15), cancel; camera denied. */
    @Test
    public void editorToneDialogAndPermissions() {
        AlarmSetActivity a = editor(newAlarm());
        click(a.toneNameView);
        click(a.ringtoneDialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, r.intent.getAction());
        assertEquals(2, r.requestCode);

        // The positive button first asks for storage with request 22; once that is granted, the
        // file picker opens with request 15, and its path becomes both the tone URI and its label.
        click(a.ringtoneDialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(22, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(22, new String[1], new int[]{PackageManager.PERMISSION_GRANTED});
        r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(15, r.requestCode);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("result_file_path", "/sdcard/wake.mp3"));
        assertEquals("/sdcard/wake.mp3", a.alarmItem.toneUri);
        assertEquals("/sdcard/wake.mp3", a.toneNameView.getText().toString());

        click(a.toneNameView);
        // The negative button means no tone, which unticks the ringtone box.
        click(a.ringtoneDialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(a.cbRingtone.isChecked());

        // Ticking the flashlight without the camera permission requests it with code 11, and a
        // denial unticks the box again.
        click(a.cbFlashlight);
        assertEquals(11, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(11, new String[1], new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(a.cbFlashlight.isChecked());
    }

    /** Job 3: the earliest enabled time goes on AlarmManager with its own alarm's extras (past ones roll a week), with "nextAlarm" and notification 0 → list. */
    @Test
    public void schedulingSetsEarliestAlarmAndNextAlarmNotification() {
        // past is a minute ago, so its alarm is scheduled for the same time a week later.
        Calendar past = in(-1), soon = in(120);
        schedule(alarm("Past", past));
        past.add(Calendar.WEEK_OF_YEAR, 1);
        assertEquals(past.getTimeInMillis() / 60000, next().triggerAtTime / 60000);
        // later has the rolled time but vibration off, so the vibrationOn check below shows that
        // the scheduled intent carries Soon's own extras.
        Alarm later = alarm("Past", past);
        later.vibrationOn = false;
        schedule(alarm("Soon", soon), later);
        // Only one alarm is scheduled at a time: the earliest of the enabled ones.
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());
        assertEquals(soon.getTimeInMillis() / 60000, next().triggerAtTime / 60000);
        Intent rings = shadowOf(next().operation).getSavedIntent();
        assertEquals("Soon", rings.getStringExtra("name"));
        assertTrue(rings.getBooleanExtra("vibrationOn", false));
        // nextAlarm holds the shown text of the next time, which is also the text of notification
        // 0.
        String when = ctx.getSharedPreferences("pref", 0).getString("nextAlarm", "");
        assertTrue(when.endsWith(hhmm(soon)));
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals(ctx.getString(R.string.nextNotification), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(when, n.extras.getString(Notification.EXTRA_TEXT));
        // The action's pending intent may start a stack of activities; the last one is the list.
        Intent[] opens = shadowOf(n.actions[0].actionIntent).getSavedIntents();
        assertEquals(ListActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());

        // With only a disabled alarm there is nothing to schedule, notification 0 is removed and
        // nextAlarm becomes empty.
        Alarm off = alarm("Off", soon);
        off.enabled = false;
        schedule(off);
        assertNull(next());
        assertNull(shadowOf(nm).getNotification(0));
        assertEquals("", ctx.getSharedPreferences("pref", 0).getString("nextAlarm", "x"));
    }

    /** Job 4: the scheduled broadcast starts AlarmService: notification, default tone, vibration, torch, shake listener; a new start replaces the ringing one; DISMISS stops and reschedules; a restart without intent ends. */
    @Test
    public void alarmRingsAndDismissStopsEverything() throws Exception {
        // The system ringtone is set to a playable URI, so the empty toneUri falls back to it.
        Uri ring = Uri.parse("content://media/internal/audio/media/1");
        Settings.System.putString(ctx.getContentResolver(), Settings.System.RINGTONE, ring.toString());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ctx, ring), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A camera is registered so the torch has one to drive.
        shadowOf(ctx.getSystemService(CameraManager.class)).addCamera("0",
                ShadowCameraCharacteristics.newCameraCharacteristics());
        Alarm a = alarm("Rise", in(30));
        a.ringtoneOn = a.flashlightOn = a.incrementalVolume = true;
        a.toneUri = "";
        schedule(a);
        // first is kept to check that dismissing schedules the same minute again.
        long first = next().triggerAtTime;
        // Sending the pending intent delivers the broadcast; the service is then built from the
        // intent that the broadcast started.
        next().operation.send();
        shadowOf(getMainLooper()).idle();
        Intent started = shadowOf(ctx).getNextStartedService();
        ServiceController<AlarmService> c = Robolectric.buildService(AlarmService.class, started).create().startCommand(0, 1);
        AlarmService s = c.get();
        SensorManager sensors = ctx.getSystemService(SensorManager.class);

        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Rise", n.extras.getString(Notification.EXTRA_TITLE));
        // The ringing notification is ongoing, with snooze first and dismiss second.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(ctx.getString(R.string.snooze), n.actions[0].title);
        assertEquals(ctx.getString(R.string.dismiss_alarm), n.actions[1].title);
        assertTrue(s.mediaPlayer.isPlaying());
        assertTrue(shadowOf(s.vibrator).isVibrating());
        assertFalse(AlarmService.torchBlinker.stopRequested);
        assertTrue(shadowOf(sensors).hasListener(s));

        // The tone rose to full volume; a second start in the same service (a snooze) rises again from the first step.
        for (int i = 0; i < 10; i++) s.new IncrementalVolumeTask().run();
        AlarmService.TorchBlinker firstBlinker = AlarmService.torchBlinker;
        // A second start stops the running blinker and restarts the volume ramp; the loop waits at
        // most 200 × 10 ms, about two seconds, for volumeStep to return to 1.
        c.startCommand(0, 2);
        assertTrue(firstBlinker.stopRequested);
        for (int i = 0; i < 200 && s.volumeStep != 1; i++) Thread.sleep(10);
        assertEquals(1, s.volumeStep);
        // A tone that cannot be played gives way to the default ringtone.
        c.withIntent(new Intent(started).putExtra("alarmTone", "content://media/internal/audio/media/404")).startCommand(0, 3);
        assertTrue(s.mediaPlayer.isPlaying());

        // Dismiss is a package-scoped broadcast; afterwards the player is released, the listener
        // and vibration stop, and the next-alarm notice replaces the ringing one.
        ctx.sendBroadcast(new Intent("com.dorvozo.tiempora.DISMISS_ALARM").setPackage(ctx.getPackageName()));
        shadowOf(getMainLooper()).idle();
        assertNull(s.mediaPlayer);
        assertFalse(shadowOf(sensors).hasListener(s));
        assertFalse(shadowOf(s.vibrator).isVibrating());
        assertTrue(AlarmService.torchBlinker.stopRequested);
        assertEquals(ctx.getString(R.string.nextNotification), shadowOf(nm).getNotification(0).extras.getString(Notification.EXTRA_TITLE));
        // The same alarm is scheduled again for its original minute.
        assertEquals(first / 60000, next().triggerAtTime / 60000);
        // A fresh service started with a null intent returns START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(AlarmService.class).create().get().onStartCommand(null, 0, 1));
    }

    /**
     * Fakes a shake: the last shake is set 250 ms in the past and each axis moves 20 from lastX,
     * which the tests rely on being counted as a shake.
     */
    private static void shake(AlarmService s) {
        s.lastShakeTime = System.currentTimeMillis() - 250;
        float v = s.lastX + 20;
        s.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{v, v, v}).build());
    }

    /** Rules: SNOOZE rings the same alarm again SNOOZE minutes on; a shake snoozes (SHUFFLING 2) or dismisses (1). */
    @Test
    public void snoozeDelayAndShakeActions() throws Exception {
        // SNOOZE is 10 minutes and SHUFFLING 2 makes a shake snooze.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("SNOOZE", "10").putString("SHUFFLING", "2").commit();
        // The ring intent carries the same extras as a scheduled alarm for Nap.
        Intent ring = new Intent().putExtras(shadowOf(AlarmHelperReceiver.createAlarmIntent(ctx, alarm("Nap", in(5)))).getSavedIntent());
        ServiceController<AlarmService> c = Robolectric.buildService(AlarmService.class, ring).create().startCommand(0, 1);
        AlarmService s = c.get();
        ctx.sendBroadcast(new Intent("com.dorvozo.tiempora.SNOOZE_ALARM").setPackage(ctx.getPackageName()));
        shadowOf(getMainLooper()).idle();
        assertFalse(shadowOf(s.vibrator).isVibrating());
        // Snoozing stops the vibration and schedules Nap again about 10 minutes from now, rounded
        // to the minute.
        assertEquals(10, Math.round((next().triggerAtTime - System.currentTimeMillis()) / 60000.0));
        Intent again = shadowOf(next().operation).getSavedIntent();
        assertEquals("Nap", again.getStringExtra("name"));

        // Starting from the snoozed intent rings again; a shake then snoozes, leaving exactly one
        // alarm scheduled.
        c.withIntent(again).startCommand(0, 2);
        assertTrue(shadowOf(s.vibrator).isVibrating());
        shake(s);
        assertFalse(shadowOf(s.vibrator).isVibrating());
        assertEquals(1, shadowOf(am).getScheduledAlarms().size());

        // With SHUFFLING 1 the shake dismisses instead, and no alarm remains scheduled.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("SHUFFLING", "1").commit();
        c.startCommand(0, 3);
        shake(s);
        assertFalse(shadowOf(s.vibrator).isVibrating());
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
    }
}
