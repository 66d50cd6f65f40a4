/*
 * Opens AlarmSetActivity to edit the alarm at this row's position. It sets useExistingAlarm true
 * and passes the index as alarmPosition; the position is fixed when the listener is created.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class EditExistingAlarmClickListener implements View.OnClickListener {
    public final AlarmListAdapter adapter;
    public final int position;
    public EditExistingAlarmClickListener(AlarmListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;

        intent = new Intent(adapter.context, AlarmSetActivity.class);
        intent.putExtra("useExistingAlarm", true);
        intent.putExtra("alarmPosition", position);

        adapter.context.startActivity(intent);
    }
}
