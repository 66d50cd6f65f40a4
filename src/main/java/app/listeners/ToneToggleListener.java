package app.listeners;

import android.view.animation.Animation;
import android.widget.CompoundButton;

import com.dorvozo.tiempora.AlarmSetActivity;
import com.dorvozo.tiempora.R;

public final class ToneToggleListener implements CompoundButton.OnCheckedChangeListener {
    public ToneToggleListener(AlarmSetActivity activity, Animation fadeAnimation) {
        this.activity = activity;
        this.fadeAnimation = fadeAnimation;
    }

    public final AlarmSetActivity activity;
    public final Animation fadeAnimation;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AlarmSetActivity alarmSetActivity = this.activity;
        Animation fadeAnimation = this.fadeAnimation;
        // When editing an existing alarm, checking the box keeps its current tone instead of
        // opening the ringtone dialog.
        if (isChecked) {
            if (!alarmSetActivity.useExistingAlarm) {
                alarmSetActivity.showRingtoneDialog();
            }
        }
        else {
            alarmSetActivity.toneNameView.setText(alarmSetActivity.getString(R.string.noTone));
            alarmSetActivity.toneNameView.startAnimation(fadeAnimation);
            // An empty toneUri means no tone. Clearing useExistingAlarm makes the next check open
            // the dialog again.
            alarmSetActivity.alarmItem.toneUri = "";
            alarmSetActivity.useExistingAlarm = false;
        }
    }
}
