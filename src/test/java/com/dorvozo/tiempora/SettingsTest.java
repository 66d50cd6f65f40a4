/*
 * Drives the settings screen under Robolectric. The first test opens SettingsActivity from
 * MainActivity's menu and changes preferences by clicking list rows and dialog entries. It then
 * checks that the main screen and a newly started AlarmService read the new values. The second
 * test follows the about row to Details and its privacy policy button. The helper choose carries
 * each preference dialog through to its end, so one pick is stored before the next row is clicked.
 */
package com.dorvozo.tiempora;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The settings and about screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Menu settings: dark theme, snooze and shake choices reach the main screen and AlarmService. */
    @Test
    public void settingsApplyToMainScreenAndAlarmService() throws Exception {
        // TestSupport.launch clears static state, installs the manifest's providers and starts the
        // launcher activity, which the cast below takes to be MainActivity.
        ActivityController<?> ctl = TestSupport.launch();
        MainActivity main = (MainActivity) ctl.get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The settings intent is only recorded, not run, so the screen is built by hand from it on
        // the next lines.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Snooze holds its default before any choice is made.
        assertEquals("5", ((ListPreference) settings.findPreference("SNOOZE")).getValue());
        assertEquals(main.getColor(R.color.grey_100), ((ColorDrawable) main.calendarView.getBackground()).getColor());
        ListView list = settings.getListView();
        // Row 0 opens no dialog, so one click changes it directly; the darker background checked
        // after resume rests on this click.
        list.performItemClick(null, 0, 0);
        // Item 2 of row 1 is the choice that AlarmService later reads as snoozeMinutes 10.
        choose(list, 1, 2);
        choose(list, 2, 2);
        // Pausing and resuming makes MainActivity read the preferences again, as returning from
        // settings would.
        ctl.pause().resume();
        assertEquals(main.getColor(R.color.grey_800), ((ColorDrawable) main.calendarView.getBackground()).getColor());
        // create then startCommand(0, 1) runs the service's start path with this intent as its
        // first start, where the changed preferences are read.
        AlarmService service = Robolectric.buildService(AlarmService.class, new Intent().putExtra("name", "x"))
                .create().startCommand(0, 1).get();
        assertEquals(10, service.snoozeMinutes);
        assertEquals(2, service.shuffleMode);
    }

    /** Settings' about entry opens Details, whose button opens the privacy policy in a browser. */
    @Test
    public void aboutOpensDetailsAndPrivacyPolicy() throws Exception {
        PreferenceActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Row 3 is the about entry, which starts Details directly and opens no dialog.
        settings.getListView().performItemClick(null, 3, 0);
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(Details.class.getName(), about.getComponent().getClassName());
        Details details = Robolectric.buildActivity(Details.class, about).setup().get();
        details.findViewById(R.id.btnPrivacyPolicy).performClick();
        Intent browse = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        // Only the scheme is checked, so any https address passes.
        assertEquals("https", browse.getData().getScheme());
    }

    /** Picks a list preference's entry; its own dismiss is a View.post Robolectric leaves queued. */
    private static void choose(ListView list, int row, int item) {
        list.performItemClick(null, row, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Position and id are both passed as item, so a listener reading either one sees the same
        // entry.
        dialog.getListView().performItemClick(null, item, item);
        dialog.dismiss();
        // Idling runs the posted work, so the choice is saved and the dialog is gone before the
        // caller clicks the next row.
        shadowOf(getMainLooper()).idle();
    }
}
