/*
 * Dialog button handler for AlarmSetActivity's ringtone dialog. If ringtoneDialog is still
 * showing, it dismisses it and unchecks cbRingtone when checked. If the dialog is already gone,
 * nothing happens.
 */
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
        if (activity.ringtoneDialog.isShowing()) {
            activity.ringtoneDialog.dismiss();
            if (activity.cbRingtone.isChecked()) {
                activity.cbRingtone.setChecked(false);
            }
        }
    }
}
