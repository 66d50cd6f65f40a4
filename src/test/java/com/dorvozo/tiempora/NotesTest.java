/*
 * Exercises notes end to end: tests launch MainActivity, create or edit notes in ActionActivity
 * opened from the menu or a drawer row, then read back notebook.dat, the drawer adapter, posted
 * notifications, scheduled alarms, widget views and the "pref" shared preferences. The launched
 * controller and activity stay in fields, so save() can pause and resume the main screen after the
 * editor saves. Services and receivers are driven directly: NoteService from an alarm's saved
 * intent, OnBootService from the intent started after a boot broadcast, and
 * AlarmHelperReceiver.scheduleNotes on a prewritten notes file.
 */
package com.dorvozo.tiempora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.listeners.Alarm;
import app.listeners.Reminder;

import com.dorvozo.tiempora.widgets.NoteWidget;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/** Notes, from the main screen's entry and the drawer to notifications, widget and boot. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private final Context ctx = TestSupport.app();
    private final NotificationManager nm = ctx.getSystemService(NotificationManager.class);
    /**
     * The shadow records every scheduled alarm, so tests can read trigger times and the saved
     * intents of their pending intents.
     */
    private final ShadowAlarmManager am = shadowOf(ctx.getSystemService(AlarmManager.class));
    /**
     * Kept so save() and the tests can pause and resume the main screen.
     */
    private ActivityController<Activity> mc;
    private MainActivity main;

    private void launch() throws Exception {
        mc = TestSupport.launch();
        main = (MainActivity) mc.get();
    }

    /**
     * Runs everything posted to the main looper, as clicks, pending intents and broadcasts do not
     * finish synchronously.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next activity that main started, checks it is ActionActivity and builds it from
     * that same intent, so the editor gets the intent's extras; fails if nothing was started.
     */
    private ActionActivity editor() {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(ActionActivity.class, i).setup().get();
    }

    /**
     * After the editor saves, the main screen goes through pause and resume, as it would when the
     * editor closes.
     */
    private void save(ActionActivity a) {
        a.findViewById(R.id.btnSave).performClick();
        idle();
        mc.pause().resume();
    }

    /** New note on the day picked `days` ahead, at hour:30 (all day when hour < 0). */
    private void note(int days, String title, int hour, int repeat, String link, String file) {
        long now = System.currentTimeMillis();
        // The calendar range runs from now to 9000000000 ms (about 104 days) ahead; days 1 selects
        // now + 86400000 ms, tomorrow.
        main.calendarView.init(new Date(), new Date(now + 9000000000L)).withSelectedDate(new Date(now + 86400000L * days));
        shadowOf(main).clickMenuItem(R.id.action_new_note);
        ActionActivity a = editor();
        a.titleEdit.setText(title);
        a.commentEdit.setText("c" + title);
        // hour -1 gives an all-day note with the picker at 0:00; hour 10 gives 10:30, because the
        // minute is always 30.
        a.allDayBox.setChecked(hour < 0);
        a.timePicker.setHour(Math.max(hour, 0));
        a.timePicker.setMinute(30);
        // repeat is a radio button id such as R.id.weekly, not a count.
        a.repeatGroup.check(repeat);
        a.linkEdit.setText(link);
        // Feeds a picker result straight into the editor with request code 12 and the
        // "result_file_path" extra that the real picker returns in pickAttachment.
        if (file != null) a.onActivityResult(12, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file));
        save(a);
    }

    @SuppressWarnings("unchecked")
    private List<Reminder> notes() {
        return (List<Reminder>) ListActivity.loadList(ctx, "notebook.dat");
    }

    /**
     * Builds a fresh row with no view to recycle from the static adapter and list.
     */
    private View row(int i) {
        return MainActivity.noteAdapter.getView(i, null, MainActivity.drawerList);
    }

    private void click(int row, int id) {
        row(row).findViewById(id).performClick();
        idle();
    }

    private String dialog() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private boolean shows(int res) {
        return TestSupport.texts(main.getWindow().getDecorView()).contains(ctx.getString(res));
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED with no notes, LOCK_MODE_UNLOCKED once any exist.
     */
    private int lock() {
        return MainActivity.drawerLayout.getDrawerLockMode();
    }

    private static CharSequence title(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TITLE);
    }

    /** Job 1: menu → editor → Save writes every field to notebook.dat, unlocks and fills the drawer. */
    @Test
    public void newNoteIsSavedAndListed() throws Exception {
        launch();
        // With no notes yet, the drawer starts locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lock());
        note(1, "Dentist", 10, R.id.weekly, "example.com", null);
        // An untitled all-day note for today that never repeats, used to check the empty-title
        // fallback.
        note(0, "", -1, R.id.never, "", null);
        Reminder r = notes().get(0);
        // Expected time for the first note: tomorrow at 10:30:00.000 local time, built the way the
        // editor's fields describe it.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), 10, 30, 0);
        c.set(Calendar.MILLISECOND, 0);
        assertEquals(c.getTimeInMillis(), r.timeMillis);
        // The timed note has hasDate false, while the all-day note below has true; with no file
        // picked, attachment holds "Add a file".
        assertEquals(Arrays.asList("Dentist", "cDentist", false, R.id.weekly, "example.com", "Add a file"),
                Arrays.asList(r.title, r.comment, r.hasDate, r.repeatType, r.link, r.attachment));
        Reminder empty = notes().get(1);
        assertTrue(empty.hasDate);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, lock());
        // One adapter row per saved note.
        assertEquals(2, MainActivity.drawerList.getAdapter().getCount());
        assertEquals("Dentist", ((TextView) row(0).findViewById(R.id.tvNoteName)).getText().toString());
        // The untitled all-day note already has a notification, titled with the emptyTitle string.
        assertEquals(ctx.getString(R.string.emptyTitle), title(shadowOf(nm).getNotification(empty.notificationId)));
    }

    /** Job 2: a drawer row opens its note in the editor; saving replaces that note. */
    @Test
    public void editNoteReplacesIt() throws Exception {
        launch();
        note(1, "A", 9, R.id.never, "", null);
        note(1, "B", 10, R.id.daily, "", null);
        // Kept to prove that editing keeps the note's notification id.
        int id = notes().get(1).notificationId;
        // Clicks drawer position 1, so the editor must open with note B.
        MainActivity.drawerList.performItemClick(row(1), 1, 0);
        ActionActivity a = editor();
        assertEquals("B", a.titleEdit.getText().toString());
        assertEquals(R.id.daily, a.repeatGroup.getCheckedRadioButtonId());
        a.titleEdit.setText("B2");
        save(a);
        // Still two notes, in the same order: the edit replaces B in place instead of adding a
        // note.
        assertEquals(2, notes().size());
        assertEquals("A", notes().get(0).title);
        assertEquals("B2", notes().get(1).title);
        assertEquals(id, notes().get(1).notificationId);
    }

    /** Job 3: trash (confirm, also on a recycled row) and long press (sound, confirm) delete one note; the last locks the drawer and its alarm goes. */
    @Test
    public void deleteNotes() throws Exception {
        // Registers the cancelled sound with ShadowMediaPlayer, with a 300 ms duration and no
        // preparation delay, so the long press can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.dorvozo.tiempora/" + R.raw.cancelled),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        launch();
        note(1, "A", 9, R.id.never, "", null);
        note(1, "B", 10, R.id.never, "", null);
        // Row 0's view is rebound to position 1, so its trash icon must delete B, not A, which
        // stays.
        View recycled = row(0);
        MainActivity.noteAdapter.getView(1, recycled, MainActivity.drawerList);
        recycled.findViewById(R.id.ivTrash).performClick();
        idle();
        assertEquals(ctx.getString(R.string.deleteConfirm), dialog());
        confirm();
        assertEquals("A", notes().get(0).title);
        assertEquals(1, notes().size());
        // One note left keeps the drawer unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, lock());
        mc.pause().resume();
        // Calls the long-press listener directly for row 0 at position 0.
        MainActivity.drawerList.getOnItemLongClickListener().onItemLongClick(MainActivity.drawerList, row(0), 0, 0);
        // The long press starts the sound before the confirmation is answered.
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(ctx.getString(R.string.deleteConfirm), dialog());
        confirm();
        assertTrue(notes().isEmpty());
        // Deleting the last note locks the drawer again and leaves no scheduled alarm.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, lock());
        assertTrue(am.getScheduledAlarms().isEmpty());
    }

    /** Job 4: pin asks for the widget first; with it, pins and feeds the widget; a done note keeps its pin. */
    @Test
    public void pinToWidget() throws Exception {
        launch();
        note(1, "P", 10, R.id.never, "", null);
        // With no widget placed, ivDone only shows recall_widget and leaves the note unpinned.
        click(0, R.id.ivDone);
        assertEquals(ctx.getString(R.string.recall_widget), dialog());
        assertFalse(notes().get(0).pinned);
        ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(ctx));
        int w = wm.createWidget(NoteWidget.class, R.layout.widget);
        // With a widget present, the same click pins the note and writes its title, a newline and
        // its comment ("c" + title) at the end of the widget's details.
        click(0, R.id.ivDone);
        assertTrue(notes().get(0).pinned);
        assertTrue(shows(R.string.addedToWidget));
        String details = ((TextView) wm.getViewFor(w).findViewById(R.id.tvDetails)).getText().toString();
        assertTrue(details, details.endsWith(" P\ncP"));
        // Sends the app's DEACTIVATE broadcast for this note's id; after a resume, the next ivDone
        // click marks the note completed and leaves it pinned.
        ctx.sendBroadcast(new Intent("com.dorvozo.tiempora.DEACTIVATE").setPackage(ctx.getPackageName())
                .putExtra("model_id", notes().get(0).notificationId));
        idle();
        mc.pause().resume();
        click(0, R.id.ivDone);
        assertTrue(notes().get(0).completed);
        assertTrue(notes().get(0).pinned);
    }

    /** Job 5: the link opens with https:// (also on a row recycled from one without), an existing attachment through the provider, a missing one or one no app views says so. */
    @Test
    public void openLinkAndAttachment() throws Exception {
        launch();
        // A small real file, so the provider can serve it back later.
        File f = new File(ctx.getFilesDir(), "memo.mp3");
        try (FileWriter w = new FileWriter(f)) {
            w.write("tune");
        }
        note(1, "L", 10, R.id.never, "example.com/a b", f.getPath());
        note(2, "M", 10, R.id.never, "", null);
        ShadowActivity sm = shadowOf(main);
        // Row 1 (M, no link) is rebound to L, so a link view hidden for M must become visible
        // again.
        View recycled = row(1);
        View link = MainActivity.noteAdapter.getView(0, recycled, MainActivity.drawerList).findViewById(R.id.linkAddress);
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        assertEquals("https://example.com/ab", sm.getNextStartedActivity().getDataString());
        click(0, R.id.ivAttachment);
        Intent view = sm.getNextStartedActivity();
        // The attachment opens as a content URI of the app's provider followed by the file path,
        // with read permission granted to the viewer.
        assertEquals("content://com.dorvozo.tiempora.provider" + f.getPath(), view.getDataString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reading through the content resolver proves the URI resolves to the written file.
        try (Scanner in = new Scanner(ctx.getContentResolver().openInputStream(view.getData()))) {
            assertEquals("tune", in.next());
        }
        // From here on, starting an activity that nothing resolves throws
        // ActivityNotFoundException, which the app must turn into no_app_to_open.
        shadowOf(main.getApplication()).checkActivities(true);
        click(0, R.id.ivAttachment);
        assertTrue(shows(R.string.no_app_to_open));
        // With the file deleted, nothing is started and file_doesnt_exits is shown.
        assertTrue(f.delete());
        click(0, R.id.ivAttachment);
        assertNull(sm.getNextStartedActivity());
        assertTrue(shows(R.string.file_doesnt_exits));
    }

    /** Job 6: the attachment label asks for storage (22), then opens the picker (12) whose result is saved. */
    @Test
    public void pickAttachment() throws Exception {
        launch();
        shadowOf(main).clickMenuItem(R.id.action_new_note);
        ActionActivity a = editor();
        ShadowActivity sa = shadowOf(a);
        // Without storage permission, the click requests it with code 22 and does not open the
        // picker.
        a.attachView.performClick();
        assertEquals(22, sa.getLastRequestedPermission().requestCode);
        // The permission request is the only started activity; the picker is not there yet.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, sa.getNextStartedActivity().getAction());
        assertNull(sa.getNextStartedActivity());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Result 0 is PackageManager.PERMISSION_GRANTED, so the editor goes on to start the picker
        // for result 12.
        a.onRequestPermissionsResult(22, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(12, pick.requestCode);
        assertEquals(FilePickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker's path reaches the saved note through the editor's result handling.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("result_file_path", "/m/x.mp3"));
        save(a);
        assertEquals("/m/x.mp3", notes().get(0).attachment);
    }

    /** Job 7: saving sets an alarm for the note; NoteService posts it (fallback title, actions) and marks it, and ends on a restart without intent; an edit arms it again; its Remove deletes it. */
    @Test
    public void reminderFires() throws Exception {
        launch();
        // Untitled note one day ahead at 10:30, with comment "c".
        note(1, "", 10, R.id.never, "", null);
        Reminder r = notes().get(0);
        ShadowAlarmManager.ScheduledAlarm s = am.getNextScheduledAlarm();
        assertEquals(r.timeMillis, s.triggerAtTime);
        // Runs NoteService with the exact intent that the alarm would deliver, using start id 1.
        Intent fire = shadowOf(s.operation).getSavedIntent();
        Robolectric.buildService(NoteService.class, fire).create().startCommand(0, 1);
        Notification n = shadowOf(nm).getNotification(r.notificationId);
        // The untitled note is posted with no_title as its title.
        assertEquals(ctx.getString(R.string.no_title), title(n));
        assertEquals("c", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Action order is fixed: index 0 accomplished, index 1 remove, which the last step relies
        // on.
        assertEquals(ctx.getString(R.string.accomplished), n.actions[0].title.toString());
        assertEquals(ctx.getString(R.string.remove), n.actions[1].title.toString());
        assertTrue(notes().get(0).reminderSet);
        // A restart with a null intent returns START_NOT_STICKY instead of being restarted later.
        assertEquals(Service.START_NOT_STICKY, Robolectric.buildService(NoteService.class).create().get().onStartCommand(null, 0, 2));
        MainActivity.drawerList.performItemClick(row(0), 0, 0);
        ActionActivity a = editor();
        // Moving the hour from 10 to 11 clears reminderSet and re-arms the alarm 3600000 ms later.
        a.timePicker.setHour(11);
        save(a);
        assertFalse(notes().get(0).reminderSet);
        assertEquals(r.timeMillis + 3600000, am.getNextScheduledAlarm().triggerAtTime);
        // Sends the saved notification's remove action after the edit; the note is deleted all the
        // same.
        n.actions[1].actionIntent.send();
        idle();
        assertTrue(notes().isEmpty());
    }

    /** Job 8 and repeat periods: Done marks a one-off done or moves a repeating note on; Remove deletes it. */
    @Test
    public void noteActions() throws Exception {
        launch();
        int[] repeat = {R.id.never, R.id.daily, R.id.weekly, R.id.monthly};
        // Four all-day notes due today, one per repeat kind, titled "N" plus the radio button id.
        for (int k : repeat) note(0, "N" + k, -1, k, "", null);
        note(0, "X", -1, R.id.never, "", null);
        List<Reminder> before = notes();
        assertEquals("X", title(shadowOf(nm).getNotification(before.get(4).notificationId)));
        // X's notification gets action 0 and every other note's gets action 1; afterwards X is
        // gone, while the other four remain with the one-off marked done and the repeating ones
        // moved on.
        for (Reminder r : before) shadowOf(nm).getNotification(r.notificationId).actions[r.title.equals("X") ? 0 : 1].actionIntent.send();
        idle();
        List<Reminder> after = notes();
        assertEquals(4, after.size());
        assertTrue(after.get(0).completed);
        // The completed one-off keeps its original time.
        assertEquals(before.get(0).timeMillis, after.get(0).timeMillis);
        // Maps repeat kinds in loop order: daily moves one DAY_OF_YEAR, weekly one WEEK_OF_YEAR
        // and monthly one MONTH, starting from each note's old time.
        int[] period = {Calendar.DAY_OF_YEAR, Calendar.WEEK_OF_YEAR, Calendar.MONTH};
        for (int i = 1; i < 4; i++) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(before.get(i).timeMillis);
            c.add(period[i - 1], 1);
            assertEquals(c.getTimeInMillis(), after.get(i).timeMillis);
            assertFalse(after.get(i).completed);
        }
        // The next alarm is the daily note's new time, the earliest of the moved notes.
        assertEquals(after.get(1).timeMillis, am.getNextScheduledAlarm().triggerAtTime);
        // Notifications for both the completed one-off and the removed X are cancelled.
        assertNull(shadowOf(nm).getNotification(before.get(0).notificationId));
        assertNull(shadowOf(nm).getNotification(before.get(4).notificationId));
        // noteNumbers matches the four notes left.
        assertEquals(4, ctx.getSharedPreferences("pref", 0).getInt("noteNumbers", 0));
    }

    /** Job 9: the widget hides a zero count, shows the count after a note is saved, and sets widget_enabled. */
    @Test
    public void widget() throws Exception {
        launch();
        ShadowAppWidgetManager wm = shadowOf(AppWidgetManager.getInstance(ctx));
        // Placing a widget sets widget_enabled before any note exists.
        int w = wm.createWidget(NoteWidget.class, R.layout.widget);
        assertTrue(ctx.getSharedPreferences("pref", 0).getBoolean("widget_enabled", false));
        // With no notes, the count is hidden and the details show no_scheduled after a leading
        // space.
        assertEquals(View.GONE, wm.getViewFor(w).findViewById(R.id.tvMore).getVisibility());
        TextView details = wm.getViewFor(w).findViewById(R.id.tvDetails);
        assertEquals(" " + ctx.getString(R.string.no_scheduled), details.getText().toString());
        // One future note makes the count visible as "1".
        note(1, "W", 10, R.id.never, "", null);
        TextView more = wm.getViewFor(w).findViewById(R.id.tvMore);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("1", more.getText().toString());
        // The disabled broadcast, sent explicitly to NoteWidget, clears widget_enabled again.
        ctx.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(ctx, NoteWidget.class));
        idle();
        assertFalse(ctx.getSharedPreferences("pref", 0).getBoolean("widget_enabled", true));
    }

    /** Job 10: boot starts OnBootService with the notes file, which sets the alarm and the note again. */
    @Test
    public void bootReschedules() throws Exception {
        launch();
        note(1, "B", 10, R.id.never, "", null);
        // One enabled alarm set for every day, saved so that boot has an alarm to restore besides
        // the note.
        Alarm alarm = new Alarm();
        alarm.enabled = true;
        Arrays.fill(alarm.days, true);
        ListActivity.saveList(new ArrayList<>(Arrays.asList(alarm)), "alarms.dat", ctx);
        // Clears the note's alarm, so every alarm counted below was set after the boot.
        ctx.getSystemService(AlarmManager.class).cancelAll();
        ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        // The boot broadcast must start OnBootService with the notes file name as the
        // NOTE_FILENAME extra.
        Intent s = shadowOf(main.getApplication()).getNextStartedService();
        assertEquals(OnBootService.class.getName(), s.getComponent().getClassName());
        assertEquals("notebook.dat", s.getStringExtra("NOTE_FILENAME"));
        Robolectric.buildService(OnBootService.class, s).create().get().e(s);
        // Two alarms are expected after the service runs, and one of them must match the note's
        // time.
        List<ShadowAlarmManager.ScheduledAlarm> set = am.getScheduledAlarms();
        assertEquals(2, set.size());
        assertTrue(set.stream().anyMatch(a -> a.triggerAtTime == notes().get(0).timeMillis));
    }

    /**
     * Builds a note with id, offset in ms from now, reminderSet, completed and pinned; title "n" +
     * id, comment "c" + id. For example, r(4, 3 * h, …) is due three hours ahead.
     */
    private static Reminder r(int id, long in, boolean set, boolean done, boolean pinned) {
        return new Reminder(id, "n" + id, false, "c" + id, System.currentTimeMillis() + in, set, done, pinned, R.id.never, "", null);
    }

    /** Rules: only the earliest future untriggered note is set; past undone ones notify; earliest pinned future is next. */
    @Test
    public void scheduleRules() {
        long h = 3600000;
        // Notes 1 and 2 are an hour past (2 done and pinned), 3 and 6 are an hour ahead (3 already
        // set), 5 is two hours ahead and pinned, and 4 is three hours ahead.
        ListActivity.saveList(new ArrayList<>(Arrays.asList(r(1, -h, false, false, false), r(2, -h, false, true, true),
                r(3, h, true, false, true), r(4, 3 * h, false, false, false), r(5, 2 * h, false, false, true),
                r(6, h, false, false, true))), "notebook.dat", ctx);
        AlarmHelperReceiver.scheduleNotes(ctx, false);
        // Exactly one alarm, for note 6: note 3 is just as early but already set, and 5 and 4 are
        // later.
        assertEquals(1, am.getScheduledAlarms().size());
        assertEquals(6, shadowOf(am.getNextScheduledAlarm().operation).getSavedIntent().getIntExtra("nID", 0));
        // Only the past, undone note 1 is notified; the done note 2 and the future note 3 are not.
        assertEquals("n1", title(shadowOf(nm).getNotification(1)));
        assertNull(shadowOf(nm).getNotification(2));
        assertNull(shadowOf(nm).getNotification(3));
        // nextNote stores note 6 as its title, a newline and its comment.
        assertEquals("n6\nc6", ctx.getSharedPreferences("pref", 0).getString("nextNote", ""));
        // With the flag true, the same file leaves no alarm scheduled.
        AlarmHelperReceiver.scheduleNotes(ctx, true);
        assertEquals(0, am.getScheduledAlarms().size());
    }
}
