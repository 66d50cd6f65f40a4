/*
 * Handles an alarm row's on/off switch. It deletes listAlarms.dat and cancels the scheduled
 * alarms. It then sets enabled on the alarm at this row's position in the shared
 * ListActivity.alarms list, saves that list and schedules alarms again.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.dorvozo.tiempora.AlarmHelperReceiver;
import com.dorvozo.tiempora.ListActivity;

import java.io.File;

public final class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener {
    public AlarmToggleListener(AlarmListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final AlarmListAdapter adapter;
    public final int position;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        File listAlarmFile = new File(adapter.context.getFilesDir(), "listAlarms.dat");
        if (listAlarmFile.exists()) {
            listAlarmFile.delete();
        }

        // adapter.context must be the ListActivity, or this cast throws ClassCastException.
        ListActivity listActivity = (ListActivity) adapter.context;
        AlarmHelperReceiver.cancelAlarms(listActivity.getBaseContext());
        Alarm currentAlarm = ListActivity.alarms.get(position);
        if (currentAlarm!=null) {
            currentAlarm.enabled = isChecked;
        }
        if (currentAlarm != null) {
            // The alarm was changed in place, so the set and save persist the mutated list;
            // nothing is saved when the position holds null.
            int currentIndex = ListActivity.alarms.indexOf(currentAlarm);
            ListActivity.alarms.set(currentIndex, currentAlarm);
            ListActivity.saveList(ListActivity.alarms, ListActivity.alarmsFileName, listActivity.getBaseContext());
        }
        AlarmHelperReceiver.scheduleAlarms(listActivity.getBaseContext());
    }
}
