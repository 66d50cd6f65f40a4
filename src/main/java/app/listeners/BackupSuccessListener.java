/*
 * Receives the success callback d(Object) of the backup upload: it dismisses MainActivity's
 * progressDialog and passes data_exported_ok to a Snackbar on mainContent.
 */
package app.listeners;

import com.google.android.material.snackbar.Snackbar;
import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

public final class BackupSuccessListener implements c.d.a.b.k.e_2 {
    public BackupSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void d(Object it) {
        activity.progressDialog.dismiss();
            Snackbar.j(activity.mainContent, R.string.data_exported_ok, Snackbar.LENGTH_LONG).l();
    }
}
