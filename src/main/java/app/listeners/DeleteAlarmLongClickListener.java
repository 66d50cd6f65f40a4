/*
 * Runs on each long press of an alarm row. It replaces the adapter's shared mediaPlayer and builds
 * an AlertDialog on the ListActivity that adapter.context must be. The position captured at
 * construction is what the confirm button hands to DeleteAlarmListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;

import com.dorvozo.tiempora.ListActivity;
import com.dorvozo.tiempora.R;

/**
 * Long press on an alarm row: plays the cancelled sound, then asks for confirmation before
 * DeleteAlarmListener runs for this position.
 */
public final class DeleteAlarmLongClickListener implements View.OnLongClickListener{
    public final AlarmListAdapter adapter;
    public final int position;
    public DeleteAlarmLongClickListener(AlarmListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        // The new player replaces adapter.mediaPlayer; ReleasePlayerListener later releases
        // whatever that field holds at completion.
        adapter.mediaPlayer = MediaPlayer.create(adapter.context, R.raw.cancelled);
        adapter.mediaPlayer.start();
        adapter.mediaPlayer.setOnCompletionListener(new ReleasePlayerListener(adapter));

        ListActivity listActivity = (ListActivity) adapter.context;
        AlertDialog.Builder builder = new AlertDialog.Builder(listActivity);
        // The negative button has a null listener, so it only closes the dialog.
        builder.setMessage(listActivity.getResources().getString(R.string.deleteConfirm))
                .setTitle(listActivity.getResources().getString(R.string.delete))
                .setCancelable(true).setNegativeButton(listActivity.getResources().getString(R.string.cancel), null)
                .setPositiveButton(listActivity.getResources().getString(R.string.confirm), new DeleteAlarmListener(listActivity, position)).show();
        // Returning true consumes the long press so no ordinary click follows it.
        return true;
    }
}
