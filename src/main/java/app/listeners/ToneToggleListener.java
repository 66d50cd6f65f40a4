/*
 * Follows AlarmSetActivity's tone checkbox. Checking it opens the ringtone dialog unless
 * useExistingAlarm is true. Unchecking clears the tone by showing noTone with the fade animation,
 * emptying alarmItem.toneUri and setting useExistingAlarm false.
 */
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
        if (isChecked) {
            if (!activity.useExistingAlarm) {
                activity.showRingtoneDialog();
            }
        }
        else {
            activity.toneNameView.setText(activity.getString(R.string.noTone));
            activity.toneNameView.startAnimation(fadeAnimation);
            activity.alarmItem.toneUri = "";
            // Once this is cleared, checking the box again opens the ringtone dialog.
            activity.useExistingAlarm = false;
        }
    }
}
