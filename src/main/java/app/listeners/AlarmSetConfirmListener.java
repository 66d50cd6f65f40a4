/*
 * Dialog click handler for AlarmSetActivity. When the activity reports an enabled alert and at
 * least one selected day, it saves the alarm, reschedules alarms and closes the activity;
 * otherwise it shows the activity's dialogBuilder.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import com.dorvozo.tiempora.AlarmHelperReceiver;
import com.dorvozo.tiempora.AlarmSetActivity;

public final class AlarmSetConfirmListener implements DialogInterface.OnClickListener {
    public final AlarmSetActivity alarmSetActivity;

    public AlarmSetConfirmListener(AlarmSetActivity alarmSetActivity) {
        this.alarmSetActivity = alarmSetActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (alarmSetActivity.hasAlertEnabled() && alarmSetActivity.hasDaySelected()) {
            // Cancelling before saving and scheduling after it keeps the scheduled alarms in step
            // with the newly saved list.
            AlarmHelperReceiver.cancelAlarms(alarmSetActivity.getBaseContext());
            alarmSetActivity.saveAlarm();
            AlarmHelperReceiver.scheduleAlarms(alarmSetActivity.getBaseContext());
            // RESULT_OK tells the caller the alarm was saved.
            alarmSetActivity.setResult(Activity.RESULT_OK);
            alarmSetActivity.finish();
        } else {
            alarmSetActivity.dialogBuilder.show();
        }
        dialogInterface.dismiss();
    }
}
