/*
 * Both callbacks first dismiss MainActivity's progress dialog. When the snapshot's a() check
 * passes, each child value is converted to a Reminder, the list overwrites activity.fileName, and
 * notifications, the widget and the drawer are rebuilt before a success Snackbar shows. Otherwise,
 * or on a database error, a dialog with a close button shows the matching message.
 */
package app.listeners;

import android.content.Context;

import com.google.android.material.snackbar.Snackbar;
import com.dorvozo.tiempora.AlarmHelperReceiver;
import com.dorvozo.tiempora.ListActivity;
import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

import java.util.ArrayList;
import java.util.Iterator;

import c.d.c.q.q;
import c.d.c.q.w.m;

/**
 * Import handler: the remote data replaces the local file. Then notifications, the widget
 * and the drawer are rebuilt from it.
 */
public final class SyncCompleteListener implements q {
    public final MainActivity activity;

    public SyncCompleteListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(c.d.c.q.b_2 dataSnapshot) {
        activity.progressDialog.dismiss();

        Context context = activity;
        if (dataSnapshot.a()) {

            // Children are added in iteration order, so the saved list keeps that order; with no
            // children the empty list still overwrites the file.
            ArrayList<Reminder> dataNotes = new ArrayList<>();
            // walk over the children of the snapshot
            Iterator<m> nodes = dataSnapshot.a.iterator();
            c.d.c.q.a_2 children = new c.d.c.q.a_2(dataSnapshot, nodes);
            c.d.c.q.a_2.a childIterator = new c.d.c.q.a_2.a(children);
            while (childIterator.hasNext()) {
                dataNotes.add((Reminder) c.d.c.q.u.y0.o.a_2.b(
                        ((c.d.c.q.b_2) childIterator.next()).a.d.getValue(),
                        Reminder.class));
            }

            // Written before the notifications are rebuilt, since showNotesFromFile is given the
            // file name and not dataNotes.
            ListActivity.saveList(dataNotes,
                    activity.fileName, context);

            AlarmHelperReceiver.showNotesFromFile(context,
                    activity.fileName);

            // The widget gets the imported note count, zero when the snapshot had no children.
            MainActivity.updateWidget(activity, dataNotes.size());
            activity.setupDrawer();
            Snackbar.j(activity.mainContent, R.string.data_imported_ok, Snackbar.LENGTH_LONG).l();
        } else {
            b.b.c.h_2.a_2 dialog = new b.b.c.h_2.a_2(activity);
            dialog.a.f = activity.getResources().getString(R.string.no_sync_needed);
            dialog.a.m = true;
            dialog.c(activity.getResources().getString(R.string.close),
                    DismissDialogListener.INSTANCE);
            dialog.e();
        }
    }

    @Override
    public void a(c.d.c.q.c_2 databaseError) {
        // Dismissed here as in b, so the progress dialog closes whether the reply is data or an
        // error.
        activity.progressDialog.dismiss();
        b.b.c.h_2.a_2 dialog = new b.b.c.h_2.a_2(activity);
        dialog.a.f = activity.getResources().getString(R.string.sync_error);
        dialog.a.m = true;
        dialog.c(activity.getResources().getString(R.string.close),
                DismissDialogListener.INSTANCE);
        dialog.e();
    }
}
