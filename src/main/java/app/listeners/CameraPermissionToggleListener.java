/*
 * When the camera option in AlarmSetActivity is switched on while cameraPermitted is false, it
 * passes the camera permission and code 11 to b.i.b.a_2.c. Switching off, or on with
 * cameraPermitted true, does nothing.
 */
package app.listeners;

import android.Manifest;
import android.widget.CompoundButton;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class CameraPermissionToggleListener implements CompoundButton.OnCheckedChangeListener {
    public CameraPermissionToggleListener(AlarmSetActivity activity) {
        this.activity = activity;
    }

    public final AlarmSetActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if ((isChecked) && (!activity.cameraPermitted)) {
            b.i.b.a_2.c(activity, new String[]{Manifest.permission.CAMERA}, 11);
        }
    }
}
