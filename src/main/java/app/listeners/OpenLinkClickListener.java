package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a note's link in a viewer, starting it from the adapter's context.
 */
public final class OpenLinkClickListener implements View.OnClickListener {
    public final ReminderAdapter adapter;
    public final String url;

    public OpenLinkClickListener(ReminderAdapter adapter, String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an Activity can only start an activity in a new task.
        if (!(adapter.context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}
