/*
 * Opens ActionActivity for a tapped note, passing useExistingNote true and the item's position as
 * notePosition. The position comes from the AdapterView callback, so it is the list index; the id
 * argument is ignored.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorvozo.tiempora.ActionActivity;
import com.dorvozo.tiempora.MainActivity;

public final class EditExistingNoteItemListener implements AdapterView.OnItemClickListener {
    public EditExistingNoteItemListener(MainActivity activity) {
        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent actionIntent = new Intent(activity, ActionActivity.class);
            actionIntent.putExtra("useExistingNote", true);
            actionIntent.putExtra("notePosition", position);
            activity.startActivity(actionIntent);
    }
}
