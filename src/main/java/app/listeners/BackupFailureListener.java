/*
 * Receives the failure callback c(Exception) of the upload started in BackupClickListener. It
 * dismisses MainActivity's progressDialog and shows fui_error_unknown with a close button,
 * ignoring the exception itself.
 */
package app.listeners;

import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

public final class BackupFailureListener implements c.d.a.b.k.d_2 {
    public BackupFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void c(Exception it) {
        activity.progressDialog.dismiss();
            b.b.c.h_2.a_2 builder = new b.b.c.h_2.a_2(activity);
            builder.a.f = activity.getResources().getString(R.string.fui_error_unknown);
            builder.a.m = true;
            builder.c(activity.getResources().getString(R.string.close), BackupErrorDismissListener.INSTANCE);
            builder.e();
    }
}
