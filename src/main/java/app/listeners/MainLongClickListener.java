/*
 * A long press on a note in MainActivity plays the cancelled sound through a new player stored in
 * activity.mediaPlayer, with MediaPlayerReleaseListener attached for completion. It then builds a
 * confirmation with cancel and confirm buttons, and confirm runs DeleteNoteDialogListener for that
 * position.
 */
package app.listeners;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.AdapterView;

import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

public final class MainLongClickListener implements AdapterView.OnItemLongClickListener {
    public MainLongClickListener(MainActivity activity) {

        this.activity = activity;
    }

    public final MainActivity activity;

    @Override
    public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {

        activity.mediaPlayer = MediaPlayer.create(activity.getBaseContext(), R.raw.cancelled);
        activity.mediaPlayer.start();
        activity.mediaPlayer.setOnCompletionListener(new MediaPlayerReleaseListener(activity));

        b.b.c.h_2.a_2 builder = new b.b.c.h_2.a_2(activity);
        builder.a.f = activity.getResources().getString(R.string.deleteConfirm);
        builder.a.m = true;
        builder.b(activity.getResources().getString(R.string.cancel), null);
        builder.d(activity.getResources().getString(R.string.confirm), new DeleteNoteDialogListener(activity, position));
        builder.e();
        // Returning true consumes the long press, so the item's ordinary click does not also open
        // the note.
        return true;
    }
}
