/*
 * Toggles whether a reminder is pinned to the home widget. The clicked view's tag gives the
 * adapter position. For an uncompleted reminder it unpins the reminder, pins it when the
 * widget_enabled preference is set, or else shows a themed recall_widget dialog. Every path then
 * writes the reminder back, saves the list, reschedules notes and refreshes the drawer.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.dorvozo.tiempora.AlarmHelperReceiver;
import com.dorvozo.tiempora.ListActivity;
import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

import java.util.Objects;

public final class WidgetToggleClickListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final SharedPreferences prefs;

    public WidgetToggleClickListener(ReminderAdapter adapter, SharedPreferences prefs) {
        this.adapter = adapter;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        // The tag must be an Integer position set on the view; a tag of another type throws
        // ClassCastException.
        Reminder reminder =(Reminder) adapter.getItem((Integer) view.getTag());
        if (! reminder.completed)
        {
            if (reminder.pinned)
            {
                reminder.pinned =false;
                view.setBackground(adapter.context.getResources().getDrawable(R.drawable.pin_to_home));
            }
            else
            {
                // widget_enabled is read from the prefs passed in, while the dialog theme below
                // comes from MainActivity.defaultPrefs.
                if (prefs.getBoolean("widget_enabled", false) )
                {
                    reminder.pinned =true;
                    view.setBackground(adapter.context.getResources().getDrawable(R.drawable.pin_to_home_selected));
                    if (!adapter.snackbar.c_4.isShown()) {
                        adapter.snackbar.l();
                    }
                }
                else
                   {
                       b.b.c.h_2.a_2 builder;
                       if(MainActivity.defaultPrefs.getBoolean("DARKTHEME", false))
                       {
                           builder= new b.b.c.h_2.a_2(adapter.context, android.R.style.Theme_Material_Dialog);
                       }
                       else
                       {
                           builder = new b.b.c.h_2.a_2(adapter.context, android.R.style.Theme_Material_Light_Dialog);
                       }
                    String message = adapter.context.getResources().getString(R.string.recall_widget);
                    AlertController.b_2 alertParams = builder.a;
                    alertParams.f = message;
                    alertParams.m = true;

                    builder.c(adapter.context.getResources().getString(R.string.close), DismissDialogListener.INSTANCE);
                       builder.e();
                   }
            }
        }
        // Completed reminders also reach here unchanged. indexOf finds the reminder by equals, and
        // a reminder missing from notes gives -1, which set rejects with an exception.
        adapter.notes.set(adapter.notes.indexOf(reminder), reminder);
        ListActivity.saveList(adapter.notes, "notebook.dat", adapter.context);
        AlarmHelperReceiver.scheduleNotes(adapter.context,true);
        MainActivity.refreshDrawer(false);
    }
}
