/*
 * Opens a reminder's attached file in another app. It checks that the file exists, builds the
 * intent's data uri with FileProvider and the app's provider authority, and starts an ACTION_VIEW
 * intent. Each failure is reported with a short snackbar in container, so the click never leaves
 * the screen silently unchanged.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.google.android.material.snackbar.Snackbar;
import com.dorvozo.tiempora.R;

import java.io.File;
import java.util.Objects;

public final class ReminderFileOpenListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final Reminder reminder;
    public final ViewGroup container;

    public ReminderFileOpenListener(ReminderAdapter adapter, Reminder reminder, ViewGroup container) {
        this.adapter = adapter;
        this.reminder = reminder;
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(adapter);
        // The reminder must have an attachment path; a missing file shows a snackbar instead of opening a
        // viewer.
        File file = new File(reminder.attachment);
        if(file.exists())
        {
            Intent i=new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving app open the uri; without it the viewer could not
            // read the file.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri openUri= FileProvider.a(adapter.context, "com.dorvozo.tiempora.provider").b(file);
            i.setData(openUri);
            try {
                // Only ActivityNotFoundException is caught here; any other failure from
                // startActivity propagates to the caller.
                adapter.context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No installed app views this type of file.
                Snackbar.k(container, adapter.context.getResources().getString(R.string.no_app_to_open), Snackbar.LENGTH_SHORT).l();
            }
        }
        else
        {
            Snackbar.k(container, adapter.context.getResources().getString(R.string.file_doesnt_exits), Snackbar.LENGTH_SHORT).l();
        }
    }
}
