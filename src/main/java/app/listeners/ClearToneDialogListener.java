package app.listeners;

import android.content.DialogInterface;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class ClearToneDialogListener implements DialogInterface.OnClickListener {
    public ClearToneDialogListener(AlarmSetActivity activity) {
        this.activity = activity;
    }

    public final AlarmSetActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlarmSetActivity alarmSetActivity = this.activity;
        // Does nothing if the ringtone dialog is already closed. Otherwise it closes the dialog
        // and unchecks the ringtone box if it is checked.
        if (alarmSetActivity.ringtoneDialog.isShowing()) {
            alarmSetActivity.ringtoneDialog.dismiss();
            if (alarmSetActivity.cbRingtone.isChecked()) {
                alarmSetActivity.cbRingtone.setChecked(false);
            }
        }
    }
}
