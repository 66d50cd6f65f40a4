/*
 * Launches the app through the shared launch helper, prints every text found in the window's view
 * tree, then checks that the screen is a MainActivity whose toolbar holds a month drop-down set to
 * the current month, with the month name and the month-and-year text both among the shown texts.
 */
package com.dorvozo.tiempora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** The README's start command: starts the app from its launcher and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensCalendarWithToolbarAndMonthDropDown() throws Exception {
        Activity main = TestSupport.launch().get();
        List<String> shown = TestSupport.texts(main.getWindow().getDecorView());
        System.out.println("Screen of " + main.getClass().getSimpleName() + ":");
        for (String text : shown) {
            System.out.println("  " + text.replace('\n', ' '));
        }

        assertTrue(main instanceof MainActivity);
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Passes only when the activity reports an action bar; with none, the right side is null
        // and cannot equal the found toolbar.
        assertEquals(toolbar, main.getActionBar() == null ? null : toolbar);
        // With no Spinner child the index is -1, getChildAt returns null and the next call on it
        // fails.
        Spinner months = (Spinner) toolbar.getChildAt(indexOfSpinner(toolbar));
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.MONTH), months.getSelectedItemPosition());
        // Calendar.MONTH is zero-based, so March gives index 2 into the English names; the check
        // expects English month names on screen.
        String monthName = new DateFormatSymbols(Locale.ENGLISH).getMonths()[now.get(Calendar.MONTH)];
        assertTrue(shown.contains(monthName));
        assertTrue(shown.contains(monthName + " " + now.get(Calendar.YEAR)));
    }

    /**
     * Returns the position of the first Spinner among the toolbar's direct children, or -1 when
     * there is none.
     */
    private static int indexOfSpinner(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Spinner) {
                return i;
            }
        }
        return -1;
    }
}
