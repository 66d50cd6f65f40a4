/*
 * Deletes the alarm at a fixed position from the static ListActivity.alarms list. It cancels all
 * scheduled alarms, removes the entry, saves the list and its count, schedules again from what
 * remains, and refreshes the shared adapter.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.View;

import com.dorvozo.tiempora.AlarmHelperReceiver;
import com.dorvozo.tiempora.ListActivity;

public final class DeleteAlarmListener implements DialogInterface.OnClickListener {
    public final ListActivity listActivity;
    public final int position;

    public DeleteAlarmListener(ListActivity listActivity,  int position) {
        this.listActivity = listActivity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i)
    {
        AlarmHelperReceiver.cancelAlarms(listActivity.getBaseContext());

        // remove(Object) drops the first element equal to the one at position, which need not be
        // at that index.
        ListActivity.alarms.remove(ListActivity.alarms.get(position));

        if(ListActivity.alarms.size()==0)
        {
            listActivity.alarmListView.setVisibility(View.GONE);
            // finish() does not end this method, so saving, rescheduling and the adapter refresh
            // still run with the empty list.
            listActivity.finish();
        }
        ListActivity.saveList(ListActivity.alarms,ListActivity.alarmsFileName,listActivity.getBaseContext());
        listActivity.prefsEditor.putInt("alarmsNumbers", ListActivity.alarms.size()).apply();
        AlarmHelperReceiver.scheduleAlarms(listActivity.getBaseContext());
        ListActivity.alarmAdapter.items=ListActivity.alarms;
        ListActivity.alarmAdapter.notifyDataSetChanged();
    }
}
