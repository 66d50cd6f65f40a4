package com.dorvozo.tiempora;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the scheduled alarm broadcast and starts AlarmService with the same extras.
 */
public class NotifiActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, AlarmService.class).putExtras(intent));
    }
}
