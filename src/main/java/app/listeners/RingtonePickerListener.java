/*
 * Dialog button handler that starts the system ringtone picker for a result with request code 2,
 * with EXTRA_LOCAL_ONLY set to true; it does not dismiss the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class RingtonePickerListener implements DialogInterface.OnClickListener {
    public RingtonePickerListener(AlarmSetActivity activity) {
        this.activity = activity;
    }

    public final AlarmSetActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent alarmIntent = new Intent(android.media.RingtoneManager.ACTION_RINGTONE_PICKER);
        alarmIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        activity.startActivityForResult(alarmIntent, 2);
    }
}
