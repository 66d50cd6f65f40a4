/*
 * On playback completion it releases the activity's mediaPlayer field, not the player passed to
 * the callback, so the two need to be the same object.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.dorvozo.tiempora.MainActivity;

public final class MediaPlayerReleaseListener implements MediaPlayer.OnCompletionListener {
    public final MainActivity activity;

    public MediaPlayerReleaseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.mediaPlayer.release();
    }
}
