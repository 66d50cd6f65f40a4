package com.dorvozo.tiempora;

import android.content.Intent;

import b.i.b.h_2;

/**
 * Classe che estende <code>h_2</code> ed esegue certi metodi
 * che permettono di ripristinare i reminder salvati a seguito del riavvio
 * del dispositivo, usando il filename passato nell'extra "NOTE_FILENAME".
 */
public class OnBootService extends h_2 {
    /** Costante con valore 0 */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Runs the restore work off the main thread. The alarms are scheduled before the notes are
     * shown again.
     */
    @Override
    public void e(Intent intent) {
        // Reschedules the alarms lost on reboot, then shows the notes read from the file named in
        // the extra.
        AlarmHelperReceiver.scheduleAlarms(this);
        AlarmHelperReceiver.showNotesFromFile(this,
                intent.getStringExtra("NOTE_FILENAME"));
    }
}
