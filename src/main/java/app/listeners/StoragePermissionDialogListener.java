/*
 * Dialog button handler for AlarmSetActivity that calls openFilePicker only when storagePermitted
 * equals PERMISSION_GRANTED. storagePermitted is an int code compared with that constant, unlike
 * the boolean cameraPermitted used in CameraPermissionToggleListener.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    public StoragePermissionDialogListener(AlarmSetActivity activity) {
        this.activity = activity;
    }

    public final AlarmSetActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Any value other than PERMISSION_GRANTED passes the read-storage permission with code
        // 22 and skips the picker.
        if (activity.storagePermitted != PackageManager.PERMISSION_GRANTED) {
            b.i.b.a_2.c(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 22);
        } else {
            activity.openFilePicker();
        }
    }
}
