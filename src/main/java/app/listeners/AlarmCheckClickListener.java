/*
 * Handles a click on the alarm's ringtone control: when cbRingtone is already checked it reopens
 * the ringtone dialog, otherwise it only checks the box.
 */
package app.listeners;

import android.view.View;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class AlarmCheckClickListener implements View.OnClickListener {
    public AlarmCheckClickListener(AlarmSetActivity activity) {
        this.activity = activity;
    }

    public final AlarmSetActivity activity;

    @Override
    public final void onClick(View view) {
        if (activity.cbRingtone.isChecked()) {
            activity.showRingtoneDialog();
        } else {
            activity.cbRingtone.setChecked(true);
        }
    }
}
