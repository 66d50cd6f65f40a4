package app.listeners;

import android.content.DialogInterface;

import com.dorvozo.tiempora.AlarmSetActivity;

public final class StoragePermissionDialogListener implements DialogInterface.OnClickListener {
    public StoragePermissionDialogListener(AlarmSetActivity activity) {
        this.activity = activity;
    }

    public final AlarmSetActivity activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AlarmSetActivity alarmSetActivity = this.activity;
        // Any value other than 0 (PERMISSION_GRANTED) passes the read-storage permission with code
        // 22 and skips the picker.
        if (alarmSetActivity.storagePermitted != 0) {
            b.i.b.a_2.c(alarmSetActivity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 22);
        } else {
            alarmSetActivity.openFilePicker();
        }
    }
}
