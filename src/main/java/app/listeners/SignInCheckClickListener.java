/*
 * Click handler that runs different steps depending on connectivity and sign-in state. Without a
 * network it shows a not-connected snackbar. If authChanged is false it calls startLogin(11).
 * Otherwise it reads the current user from FirebaseAuth: with a user it starts a request whose
 * result goes to SyncCompleteListener, and with none it shows a no-signed-in-user dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertController;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

public final class SignInCheckClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final Dialog dialog;

    public SignInCheckClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isNetworkConnected()) {
            if (activity.authChanged) {
                c.d.c.o.r user = FirebaseAuth.getInstance().f;
                if (user != null) {
                    // The progress dialog stays until SyncCompleteListener has the answer.
                    activity.progressDialog.show();
                    // The activity is handed to SyncCompleteListener so that the listener can act
                    // on the activity, including the progress dialog shown above, when the answer
                    // arrives.
                    c.d.c.q.i_2.a().b(user.X()).a(new SyncCompleteListener(activity));
                } else {
                    b.b.c.h_2.a_2 builder = new b.b.c.h_2.a_2(activity);
                    String message = activity.getResources().getString(R.string.no_signed_in_user);
                    AlertController.b_2 params = builder.a;
                    params.f = message;
                    params.m = true;
                    builder.c(activity.getResources().getString(R.string.close), MainDismissListener.instance);
                    builder.e();
                }
            } else {
                activity.startLogin(11);
            }
        } else {
            Snackbar.j(activity.mainContent, R.string.not_connected, Snackbar.LENGTH_LONG).l();
        }
        // Every branch ends here, so the passed dialog is dismissed whatever the outcome.
        dialog.dismiss();
    }
}
