/*
 * Completion handler that releases the player held in adapter.mediaPlayer at that moment, not the
 * mp it is passed.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    public ReleasePlayerListener(AlarmListAdapter adapter) {
        this.adapter = adapter;
    }

    public final AlarmListAdapter adapter;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.adapter.mediaPlayer.release();
    }
}
