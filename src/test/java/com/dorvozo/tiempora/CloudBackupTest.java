/*
 * Drives the cloud backup through MainActivity's sync dialog: each action opens the dialog from
 * the menu and clicks one of its buttons. The test then checks which sign-in screen request was
 * made, by request code (10 export, 11 import, 12 delete), and feeds back either a real sign-in
 * result or a built one. Notes are written to notebook.dat before start() launches the activity,
 * so each launch reads them. After every step the main looper is idled, so posted work finishes
 * before the assertions read screen texts, the latest alert, the notes file, a notification or a
 * widget.
 */
package com.dorvozo.tiempora;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.Reminder;

import com.dorvozo.tiempora.widgets.NoteWidget;
import com.firebase.ui.auth.KickoffActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Export, import and delete of the cloud backup from the main screen's sync dialog. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupTest {
    /**
     * Local notes file, written by save and read back through ListActivity.loadList.
     */
    private static final String FILE = "notebook.dat";
    /**
     * Replaced on every start(), and all helpers act on the newest launch.
     */
    private MainActivity main;

    /** Export signs in (10) and stores the notes; a fresh start imports them (11) in stored order. */
    @Test
    public void exportThenImportOnAFreshStartBringsTheSameNotesBack() throws Exception {
        // Written before the first launch, so export has two notes to store.
        save(note(3, "c"), note(1, "a"));
        start();
        click(R.id.btn_export);
        signIn(10, "round@trip.org", false);
        assertTrue(shown(R.string.data_exported_ok));
        // After the local notes change, a second export starts no sign-in screen, and the backup
        // now holds c, a, b, as the import below shows.
        save(note(3, "c"), note(1, "a"), note(2, "b"));
        click(R.id.btn_export);
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // A different local note and a relaunch stand in for a fresh start that the import must
        // overwrite.
        save(note(9, "z"));
        start();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
        // The widget exists before the import, so its update afterwards can be read.
        int widget = widgets.createWidget(NoteWidget.class, R.layout.widget);
        click(R.id.btn_import);
        signIn(11, "round@trip.org", false);
        // Both the file and the adapter's static list keep the stored order c, a, b, not an order
        // by id.
        assertEquals("[c, a, b]", titles(ListActivity.loadList(main, FILE)));
        assertEquals("[c, a, b]", titles(MainActivity.noteAdapter.notes));
        assertTrue(shown(R.string.data_imported_ok));
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(2));
        // tvMore on the widget shows the imported note count, 3.
        assertEquals("3", ((TextView) widgets.getViewFor(widget).findViewById(R.id.tvMore)).getText().toString());

        // A second import after a local change needs no new sign-in and writes the three stored
        // notes over z again.
        save(note(9, "z"));
        click(R.id.btn_import);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("[c, a, b]", titles(ListActivity.loadList(main, FILE)));
    }

    /** Export's guards: no network, no notes, a failed sign-in. */
    @Test
    public void exportNeedsNetworkNotesAndASuccessfulSignIn() throws Exception {
        // No notes are saved in this test, so the launch starts with an empty notebook.
        start();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be restored after simulating none.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.btn_export);
        assertTrue(shown(R.string.not_connected));
        shadowOf(cm).setActiveNetworkInfo(network);
        click(R.id.btn_export);
        // With a network but no notes, export stops at an alert before any sign-in is requested.
        assertEquals(main.getString(R.string.nothing_to_backup), alert());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        save(note(1, "a"));
        click(R.id.btn_export);
        // The sign-in screen is answered with RESULT_CANCELED and a built error result, so export
        // reports login_failed.
        result(10, RESULT_CANCELED, new c.c.a.a.e_2(new c.c.a.a.d_2(3)).toIntent());
        assertTrue(shown(R.string.login_failed));
    }

    /** Delete asks first; cancel keeps the backup, confirm signs in (12) and clears it; then it is empty. */
    @Test
    public void deleteAsksThenClearsTheBackup() throws Exception {
        save(note(1, "a"));
        start();
        // The first export stores a backup for this user, so delete has something to clear.
        click(R.id.btn_export);
        signIn(10, "delete@me.org", false);
        click(R.id.btn_delete);
        // Cancelling the confirmation requests no sign-in, so the backup is left alone.
        press(BUTTON_NEGATIVE);
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        click(R.id.btn_delete);
        press(BUTTON_POSITIVE);
        signIn(12, "delete@me.org", false);
        assertTrue(shown(R.string.cleared));
        // A second delete on the now-empty backup reports database_empty instead of cleared.
        click(R.id.btn_delete);
        press(BUTTON_POSITIVE);
        signIn(12, "delete@me.org", false);
        assertTrue(shown(R.string.database_empty));
    }

    /** With nothing stored, import says no_sync_needed and leaves the local file. */
    @Test
    public void importWithNothingStoredLeavesLocalNotes() throws Exception {
        save(note(1, "a"));
        start();
        click(R.id.btn_import);
        signIn(11, "empty@cloud.org", true);
        assertEquals(main.getString(R.string.no_sync_needed), alert());
        // The local file still holds only a after the empty import.
        assertEquals("[a]", titles(ListActivity.loadList(main, FILE)));
    }

    /** RESULT_OK without a signed-in user shows no_signed_in_user for export, import and delete. */
    @Test
    public void signInWithoutUserShowsNoSignedInUser() throws Exception {
        save(note(1, "a"));
        // Request codes follow this order: 10 + i gives 10, 11 and 12.
        int[] buttons = {R.id.btn_export, R.id.btn_import, R.id.btn_delete};
        for (int i = 0; i < 3; i++) {
            // Each button gets a fresh launch, so no earlier sign-in state carries into the next
            // one.
            start();
            click(buttons[i]);
            // Delete asks for confirmation before it requests sign-in.
            if (i == 2) {
                press(BUTTON_POSITIVE);
            }
            result(10 + i, RESULT_OK, new c.c.a.a.e_2(null).toIntent());
            assertEquals(main.getString(R.string.no_signed_in_user), alert());
        }
    }

    private void start() throws Exception {
        main = (MainActivity) TestSupport.launch().get();
    }

    /**
     * The id also sets the time, 1000 ms per id (note 3 is at 3000 ms); every other field is
     * fixed.
     */
    private static Reminder note(int id, String title) {
        return new Reminder(id, title, false, "", 1000L * id, false, false, false, 0, "", "");
    }

    /**
     * The notes are copied into a mutable ArrayList and saved through the application context, so
     * no activity is needed.
     */
    private static void save(Reminder... notes) {
        ListActivity.saveList(new ArrayList<>(Arrays.asList(notes)), FILE, TestSupport.app());
    }

    /**
     * The unchecked cast accepts loadList's result or the adapter's list and renders titles such
     * as "[c, a, b]".
     */
    private static String titles(Object notes) {
        List<String> out = new ArrayList<>();
        for (Reminder r : (List<Reminder>) notes) {
            out.add(r.title);
        }
        return out.toString();
    }

    /**
     * Opens the sync dialog from the menu on every call, because each action clicks a button
     * inside the newest dialog.
     */
    private void click(int button) {
        shadowOf(main).clickMenuItem(R.id.action_sync_dialog);
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Clicks a button on the newest alert dialog and lets the click's posted work run.
     */
    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Checks the sign-in screen was started for code; delivers the result when data is given. */
    private Intent result(int code, int resultCode, Intent data) {
        // Fails if nothing was started for result, or if the request code or the target activity
        // differs.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(code, started.requestCode);
        assertEquals(KickoffActivity.class.getName(), started.intent.getComponent().getClassName());
        // With null data, nothing is delivered; signIn uses this to get the intent and delivers
        // the sign-in screen's own result instead.
        if (data != null) {
            shadowOf(main).receiveResult(started.intent, resultCode, data);
            shadowOf(getMainLooper()).idle();
        }
        return started.intent;
    }

    /** Signs in through the sign-in screen; wipe clears that user's backup first. */
    private void signIn(int code, String email, boolean wipe) {
        // The result code is unused here because data is null.
        Intent intent = result(code, 0, null);
        // Builds the real sign-in screen from the same intent that main started, so it sees the
        // request's extras.
        Activity kick = Robolectric.buildActivity(KickoffActivity.class, intent).setup().get();
        ((EditText) kick.findViewById(R.id.sign_in_email)).setText(email);
        kick.findViewById(R.id.sign_in_button).performClick();
        // The wipe runs before main receives the result below, so the action that the result
        // resumes sees the wiped state.
        if (wipe) {
            c.d.c.q.i_2.a().b(FirebaseAuth.getInstance().f.X()).c();
        }
        // Hands main the sign-in screen's own result code and intent, as if it had returned.
        shadowOf(main).receiveResult(intent, shadowOf(kick).getResultCode(), shadowOf(kick).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    /**
     * True only when some text in the view tree equals the whole string.
     */
    private boolean shown(int text) {
        return TestSupport.texts(main.getWindow().getDecorView()).contains(main.getString(text));
    }

    /**
     * Message of the newest alert dialog; fails if none was shown.
     */
    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
