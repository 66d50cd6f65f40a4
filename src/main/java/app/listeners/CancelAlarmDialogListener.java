/*
 * Dialog button handler that calls activity.h.a() on AlarmSetActivity whichever button fires it;
 * it does not dismiss the dialog itself.
 */
package app.listeners;

import android.content.DialogInterface;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class CancelAlarmDialogListener implements DialogInterface.OnClickListener {
    public CancelAlarmDialogListener(AlarmSetActivity activity) {
        this.activity = activity;
    }

    public final AlarmSetActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
            activity.h.a();
    }
}
