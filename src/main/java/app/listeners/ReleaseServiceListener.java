/*
 * On playback completion, it releases the player stored in service.mediaPlayer at that moment
 * rather than the mp passed to the callback.
 */
package app.listeners;

import android.media.MediaPlayer;

import com.dorvozo.tiempora.AlarmService;

public final class ReleaseServiceListener implements MediaPlayer.OnCompletionListener {
    public ReleaseServiceListener(AlarmService service) {
        this.service = service;
    }

    public final AlarmService service;

    @Override
    public final void onCompletion(MediaPlayer mp) {
        this.service.mediaPlayer.release();
    }
}
