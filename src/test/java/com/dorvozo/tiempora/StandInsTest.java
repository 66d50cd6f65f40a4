/*
 * Checks the app's launch screen, note drawer, backup delete dialog, passed-note notification,
 * alarm music picker and HttpUtils helpers under Robolectric. Tests that need a note write it with
 * saveNote before launching, so the launched activity or the scheduler finds it in notebook.dat.
 * After clicks, the main looper is idled so that posted work such as dialog shows and dismissals
 * has run before the asserts. The HttpUtils test needs no activity at all.
 */
package com.dorvozo.tiempora;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.calendar.HttpUtils;
import app.listeners.Reminder;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The Robolectric application lives on across launches in one test, so TestSupport.launch resets
 * the static drawer and list fields each time, as a new process would.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInsTest {

    /**
     * Saves one note with id 5, which is the id the notification test looks up. It is named
     * Dentist, its text is Bring card and it is due at time. It goes through the app's own
     * ListActivity.saveList, so the file has the format the app reads.
     */
    private static void saveNote(long time) {
        ArrayList<Reminder> notes = new ArrayList<>();
        notes.add(new Reminder(5, "Dentist", false, "Bring card", time, false, false, false, 0, null, null));
        ListActivity.saveList(notes, "notebook.dat", TestSupport.app());
    }

    /** Launch: a year of months from today, today selected, drawer locked closed; DARKTHEME darkens the calendar. */
    @Test
    public void launchShowsYearCalendarAndLockedDrawerAndDarkTheme() throws Exception {
        MainActivity main = (MainActivity) TestSupport.launch().get();
        // 13 pages are the current month plus the twelve after it.
        assertEquals(13, main.calendarView.getAdapter().getCount());
        Calendar today = Calendar.getInstance();
        Calendar selected = Calendar.getInstance();
        selected.setTime(main.calendarView.getSelectedDate());
        // Only year and day of year are compared, since the selected date and now differ in time
        // of day.
        assertEquals(today.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        assertEquals(today.get(Calendar.DAY_OF_YEAR), selected.get(Calendar.DAY_OF_YEAR));
        // drawerLayout is a static field, so it is read from the class; launch nulls it first, so
        // this is the new activity's drawer.
        assertFalse(MainActivity.drawerLayout.isOpen());
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MainActivity.drawerLayout.getDrawerLockMode());
        assertEquals(main.getColor(R.color.grey_100), ((ColorDrawable) main.calendarView.getBackground()).getColor());

        // commit writes at once, so the relaunch on the next line already sees the flag.
        PreferenceManager.getDefaultSharedPreferences(TestSupport.app()).edit().putBoolean("DARKTHEME", true).commit();
        main = (MainActivity) TestSupport.launch().get();
        assertEquals(main.getColor(R.color.grey_800), ((ColorDrawable) main.calendarView.getBackground()).getColor());
    }

    /** Home button: with no notes the drawer stays shut and "emptyList" shows; with notes it opens and lists them. */
    @Test
    public void homeButtonOpensDrawerOnlyWithNotes() throws Exception {
        Activity main = TestSupport.launch().get();
        // android.R.id.home is the action bar's home button, the one that toggles the drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        shadowOf(getMainLooper()).idle();
        assertFalse(MainActivity.drawerLayout.isOpen());
        assertTrue(TestSupport.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.emptyList)));

        // 86_400_000 ms is one day, so the note is due tomorrow.
        saveNote(System.currentTimeMillis() + 86_400_000L);
        // The app is launched again so the note just saved is loaded.
        main = TestSupport.launch().get();
        shadowOf(main).clickMenuItem(android.R.id.home);
        shadowOf(getMainLooper()).idle();
        assertTrue(MainActivity.drawerLayout.isOpen());
        ListView drawer = main.findViewById(R.id.left_drawer);
        assertEquals(1, drawer.getAdapter().getCount());
        // A null convertView makes the adapter build a new row to read the name from.
        TextView name = drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.tvNoteName);
        assertEquals("Dentist", name.getText().toString());
        assertFalse(TestSupport.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.emptyList)));
    }

    /**
     * Opens the sync dialog from the menu and presses its delete button. It returns the newest
     * AlertDialog only after idling, so a confirmation that is shown later through a post is the
     * one returned.
     */
    private static AlertDialog openDeleteConfirm(Activity main) {
        shadowOf(main).clickMenuItem(R.id.action_sync_dialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        shadowOf(getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** A dialog built with h_2.a_2 (the backup delete confirmation) shows its message, and its buttons run their listeners. */
    @Test
    public void deleteConfirmDialogShowsMessageAndButtonsRunListeners() throws Exception {
        Activity main = TestSupport.launch().get();
        AlertDialog confirm = openDeleteConfirm(main);
        assertTrue(confirm.isShowing());
        // The message reaches the dialog through the builder's a.f field, which e() passes to
        // setMessage.
        assertEquals(main.getString(R.string.about_deleting), shadowOf(confirm).getMessage().toString());
        assertEquals(main.getString(R.string.cancel), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        // Cancel only closes the dialog: null here means no activity was started for a result.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // The dialog is opened again, since Cancel dismissed the first one.
        confirm = openDeleteConfirm(main);
        assertEquals(main.getString(R.string.confirm), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirm starts an activity for a result with request code 12; which activity it starts
        // is not checked.
        assertEquals(12, shadowOf(main).getNextStartedActivityForResult().requestCode);
    }

    /** A passed note's notification (built with m) carries title, text, icon, two actions and a content intent to MainActivity. */
    @Test
    public void pastNoteNotificationCarriesItsParts() {
        Context app = TestSupport.app();
        // 60_000 ms is one minute, so the note's time has already passed when scheduling runs.
        saveNote(System.currentTimeMillis() - 60_000L);
        AlarmHelperReceiver.scheduleNotes(app, true);
        // The shadow NotificationManager keeps posted notifications by id, so 5 finds the note
        // saved above.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
        assertEquals("Dentist", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bring card", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2131230908, n.getSmallIcon().getResId());
        assertEquals(2, n.actions.length);
        // Action order counts: remove comes first, accomplished second.
        assertEquals(app.getString(R.string.remove), n.actions[0].title.toString());
        assertEquals(app.getString(R.string.accomplished), n.actions[1].title.toString());
        // The shadow of the content PendingIntent holds the intent it wraps, whose component names
        // the screen it opens.
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Alarm editor's "Music" choice opens the picker: it lists only audio files and returns the picked path. */
    @Test
    public void filePickerListsAudioOnlyAndReturnsPath() throws Exception {
        // The permission is granted first so that the picker may read external storage and list
        // its files.
        shadowOf((Application) TestSupport.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // useExistingAlarm false with a DATE of now opens the editor on a new alarm.
        Intent start = new Intent(TestSupport.app(), AlarmSetActivity.class)
                .putExtra("useExistingAlarm", false).putExtra("DATE", System.currentTimeMillis());
        AlarmSetActivity alarm = Robolectric.buildActivity(AlarmSetActivity.class, start).setup().get();
        alarm.cbRingtone.performClick(); // starts ticked: untick, then tick
        alarm.cbRingtone.performClick();
        // The positive button confirms the Music choice and starts the picker for a result.
        alarm.ringtoneDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent pick = shadowOf(alarm).getNextStartedActivityForResult().intent;
        assertEquals(FilePickerActivity.class.getName(), pick.getComponent().getClassName());

        // Robolectric gives a writable directory here, so files created in it are what the picker
        // lists.
        File dir = Environment.getExternalStorageDirectory();
        File mp3 = new File(dir, "a.mp3");
        mp3.createNewFile();
        // A non-audio file is added so that the count below shows filtering: 2 files exist, and 1
        // is listed.
        new File(dir, "b.txt").createNewFile();
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pick).setup().get();
        // The picker shows its list as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("a.mp3", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picked path comes back as the string extra result_file_path of the result intent.
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(mp3.getAbsolutePath(), result.getStringExtra("result_file_path"));
        // Robolectric does not route results between activities, so the picker's result is handed
        // to the editor by hand.
        shadowOf(alarm).receiveResult(pick, Activity.RESULT_OK, result);
        // toneUri ends up holding the plain absolute path, not a content or file URI.
        assertEquals(mp3.getAbsolutePath(), alarm.alarmItem.toneUri);
    }

    /** pathAndQuery joins path and query only when a query exists; only GET and HEAD take no body. */
    @Test
    public void httpUtilsPathAndQueryAndMethodBody() {
        assertEquals("/a?b=1", HttpUtils.pathAndQuery(HttpUrl.get("http://x.org/a?b=1")));
        // With no query, the path comes back alone, with no trailing question mark.
        assertEquals("/a", HttpUtils.pathAndQuery(HttpUrl.get("http://x.org/a")));
        assertFalse(HttpUtils.methodAllowsBody("GET"));
        assertFalse(HttpUtils.methodAllowsBody("HEAD"));
        assertTrue(HttpUtils.methodAllowsBody("POST"));
        assertTrue(HttpUtils.methodAllowsBody("DELETE"));
    }
}
