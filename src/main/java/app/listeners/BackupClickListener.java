/*
 * Runs the backup action from a dialog in MainActivity. When the network is connected, it reloads
 * notes from fileName. An empty or null list shows the nothing_to_backup message, and authChanged
 * false calls startLogin(10). Otherwise, if there is a user, it shows progressDialog and hands the
 * notes to a storage reference, whose outcome goes to the success and failure listeners. The
 * backup dialog is dismissed at the end of every path except the no-signed-in-user one.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.dorvozo.tiempora.ListActivity;
import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

import java.util.ArrayList;

public final class BackupClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public BackupClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isNetworkConnected()) {
            // Notes are reloaded from fileName on every click and replace the activity's in-memory
            // list.
            activity.notes = (ArrayList<Reminder>) ListActivity.loadList(activity, activity.fileName);
            // A null result from loadList is treated the same as an empty list.
            if (activity.notes != null && !activity.notes.isEmpty()) {
                if(activity.authChanged) {
                    c.d.c.o.r user = FirebaseAuth.getInstance().f;
                    c.d.c.q.i_2 firebaseStorage = c.d.c.q.i_2.a();
                    // A null user leads to the no_signed_in_user message with a close button
                    // instead of an upload.
                    if (user != null) {
                        activity.progressDialog.show();
                        c.d.c.q.f_2 storageReference = firebaseStorage.b(user.X());
                        storageReference.c();

                        // Success and failure are reported later through BackupSuccessListener and
                        // BackupFailureListener, which also dismiss the progress dialog.
                        storageReference.d(activity.notes).e(new BackupSuccessListener(activity)).c(new BackupFailureListener(activity));
                    } else {
                        b.b.c.h_2.a_2 builder = new b.b.c.h_2.a_2(activity);
                        builder.a.f = activity.getResources().getString(R.string.no_signed_in_user);
                        builder.a.m = true;
                        builder.c(activity.getResources().getString(R.string.close), ClearMainDialogListener.INSTANCE);
                        builder.e();
                        // The backup dialog is left open in this case
                        return;
                    }
                }
                else {
                    // With authChanged false, no upload happens and startLogin gets code 10; the
                    // notes loaded above stay in activity.notes.
                    activity.startLogin(10);
                }
            } else {
                b.b.c.h_2.a_2 builder = new b.b.c.h_2.a_2(activity);
                builder.a.f = activity.getResources().getString(R.string.nothing_to_backup);
                builder.a.m = true;
                builder.d(activity.getResources().getString(R.string.close), DismissDialogListener.INSTANCE);
                builder.e();
            }
        } else {
            // When offline, activity.notes is left as it was before the click.
            Snackbar.j(activity.mainContent, R.string.not_connected, Snackbar.LENGTH_LONG).l();
        }
        dialog.dismiss();
    }
}
