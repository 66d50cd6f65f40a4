/*
 * Rings one alarm at a time as a started service. onStartCommand reads the alarm's options from
 * its intent, posts a notification with snooze and dismiss actions, and starts whichever outputs
 * are enabled: looping sound, repeating vibration, a blinking torch and an accelerometer shake
 * listener. The notification actions come back as package-scoped broadcasts to a receiver
 * registered on each run, which calls dismissAlarm or snooze. A shake can call the same two
 * methods, and both go through stopAlarm, which undoes every output. Torch handles and the volume
 * timer live in static fields shared with the nested blinker thread and timer task.
 */
package com.dorvozo.tiempora;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.Toast;

import b.i.b.m;

import app.listeners.ReleaseServiceListener;

import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class AlarmService extends Service implements SensorEventListener {

    /**
     * Legacy camera, opened before API 23 only when the flashlight option is on; stopAlarm
     * releases it and sets it back to null.
     */
    public static Camera camera;
    /**
     * Torch control from API 23 on; set in onStartCommand only for flashlight alarms, then read by
     * turnTorchOn and turnTorchOff on the blinker thread.
     */
    public static CameraManager cameraManager;
    /**
     * Static so that stopAlarm can cancel the ramp timer of whichever run started it.
     */
    public static Timer volumeTimer;
    public static TorchBlinker torchBlinker;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Number of volume ramp steps already applied, from 0 to 10; set back to 0 each time a new
     * ramp starts.
     */
    public int volumeStep = 0;
    public MediaPlayer mediaPlayer;
    public Vibrator vibrator;
    /**
     * Accelerometer reading of the previous accepted sample; the shake test compares the sum of
     * the new axes with the sum of these three.
     */
    public float lastX, lastY, lastZ;
    /**
     * Time in milliseconds of the last accepted sample; events that arrive within 200 ms of it are
     * ignored.
     */
    public long lastShakeTime = 0;
    /**
     * shuffleMode picks the shake action (1 dismisses, 2 snoozes, any other value does nothing)
     * and snoozeMinutes the snooze length, both parsed from string preferences on each start;
     * alarmId is also the notification id.
     */
    public int shuffleMode, snoozeMinutes, alarmId;
    /**
     * Decides whether stopAlarm cancels the vibrator, so it must still hold the previous run's
     * value when stopAlarm runs at the start of a new one.
     */
    public boolean vibrationOn;
    /**
     * Kept so that dismissAlarm and snooze can build a PendingIntent that matches the one starting
     * this service.
     */
    public Intent alarmIntent;
    public BroadcastReceiver dismissReceiver;
    public NotificationManager notificationManager;

    /**
     * From API 23 turns on the torch of the first id in the camera list; earlier it switches the
     * legacy camera to torch mode and does nothing while camera is null. Only
     * CameraAccessException is caught here; TorchBlinker catches anything else.
     */
    public static void turnTorchOn() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String cameraID = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraID, true);
            } else if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of turnTorchOn that switches the torch off; the legacy path restarts the preview
     * after changing the flash mode.
     */
    public static void turnTorchOff() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String cameraID = cameraManager.getCameraIdList()[0];
                cameraManager.setTorchMode(cameraID, false);
            } else if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.startPreview();
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the system killed the process brings no intent, so there is no alarm to
        // ring.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }

        String channelId = "alarm_channel_id";

        // Saved first so that a snooze or dismiss during this run targets this same service
        // intent.
        alarmIntent = intent;

        IntentFilter dismissFilter = new IntentFilter();
        dismissFilter.addAction("com.dorvozo.tiempora.DISMISS_ALARM");
        dismissFilter.addAction("com.dorvozo.tiempora.SNOOZE_ALARM");

        // Drop the receiver of an earlier run before replacing it
        try {
            if (dismissReceiver != null)
                unregisterReceiver(dismissReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // The filter admits only the two actions below, so the default branch is reached only by
        // an action outside it.
        dismissReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (Objects.requireNonNull(intent.getAction())) {
                    case "com.dorvozo.tiempora.DISMISS_ALARM":
                        notificationManager.cancel(intent.getIntExtra("model_id", 0));
                        dismissAlarm();
                        break;
                    case "com.dorvozo.tiempora.SNOOZE_ALARM":
                        // The snooze length is read again from preferences when the button is
                        // tapped, with default "5"; a value that is not a number makes parseInt
                        // throw.
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                        snooze(Integer.parseInt(Objects.requireNonNull(sharedPreferences.getString("SNOOZE", "5"))));
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.alarm_postponed_by)
                                + " " + sharedPreferences.getString("SNOOZE", "5")
                                + " minuti", Toast.LENGTH_LONG).show();
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + intent.getAction());
                }
            }
        };

        // From API 33 a receiver registered at runtime must state whether it is exported;
        // NOT_EXPORTED limits it to broadcasts from inside the app, as the package-scoped intents
        // below are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(dismissReceiver, dismissFilter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(dismissReceiver, dismissFilter);

        // Sound, vibration, torch and shake listener of an alarm still ringing stop before this one
        // starts, with the vibration flag of the run that started them.
        stopAlarm();

        int sdkVersion = Build.VERSION.SDK_INT;
        vibrationOn = intent.getBooleanExtra("vibrationOn", false);
        // The long id is cut to an int, so ids above Integer.MAX_VALUE wrap; this int is the
        // notification id and the model_id that both actions carry.
        alarmId = (int) intent.getLongExtra("id", 0);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26, where a notification needs one to be
        // shown.
        if (sdkVersion >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId,
                    "alarm_ongoing_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Both PendingIntents share this time-derived request code but differ in action, so they
        // stay separate; FLAG_UPDATE_CURRENT refreshes the extras of a matching one.
        int requestCode = (int) System.currentTimeMillis();
        Intent dismissIntent = new Intent("com.dorvozo.tiempora.DISMISS_ALARM");
        dismissIntent.setPackage(getPackageName());
        dismissIntent.putExtra("model_id", alarmId);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(this, requestCode, dismissIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Intent snoozeIntent = new Intent("com.dorvozo.tiempora.SNOOZE_ALARM");
        snoozeIntent.setPackage(getPackageName());
        snoozeIntent.putExtra("model_id", alarmId);
        PendingIntent snoozePendingIntent = PendingIntent.getBroadcast(this, requestCode, snoozeIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String alarmTitle;
        // requireNonNull makes a missing name extra throw; an empty name falls back to the generic
        // alarm title.
        if (Objects.requireNonNull(intent.getStringExtra("name")).isEmpty()) {
            alarmTitle = getResources().getString(R.string.alarm);
        }

        else
            alarmTitle = intent.getStringExtra("name");

        m alarmNotificationBuilder = new m(this, channelId);
        alarmNotificationBuilder.r.icon = R.drawable.alarm_ringing;
        alarmNotificationBuilder.f(Notification.FLAG_AUTO_CANCEL, true);
        alarmNotificationBuilder.r.deleteIntent = dismissPendingIntent;
        alarmNotificationBuilder.f(Notification.FLAG_ONGOING_EVENT, true);
        alarmNotificationBuilder.s = true;
        alarmNotificationBuilder.e(alarmTitle);
        alarmNotificationBuilder.a(R.drawable.ic_action_accept_dark, getResources().getString(R.string.snooze), snoozePendingIntent);
        alarmNotificationBuilder.a(R.drawable.ic_action_discard_dark, getResources().getString(R.string.dismiss_alarm), dismissPendingIntent);
        alarmNotificationBuilder.i = Notification.PRIORITY_HIGH;

        Notification alarmNotification = alarmNotificationBuilder.b();

        // Posted under alarmId, so a later start with the same id replaces it and dismissAlarm can
        // cancel it.
        notificationManager.notify(alarmId, alarmNotification);

        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Parsed on each run, so a changed setting applies from the next alarm; the defaults are
        // "0" (no shake action) and "5" minutes.
        shuffleMode = Integer.parseInt(Objects.requireNonNull(sharedPreferences.getString("SHUFFLING", "0")));
        snoozeMinutes = Integer.parseInt(Objects.requireNonNull(sharedPreferences.getString("SNOOZE", "5")));

        if (vibrationOn) {
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // 0 ms wait, 1000 ms on, 1000 ms off; repeat index 0 loops the pattern from the start
            // until stopAlarm cancels the vibrator.
            long[] pattern = {0L, 1000L, 1000L};
            if (sdkVersion >= Build.VERSION_CODES.O) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM).build();
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0), audioAttributes);
            } else {
                vibrator.vibrate(pattern, 0);
            }
        }

        if (intent.getBooleanExtra("flashlightOn", false)) {
            try {
                if (sdkVersion >= Build.VERSION_CODES.M)
                    cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                else
                    camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The new blinker replaces the static one, which stopAlarm above has already told to
            // stop; flashDelay 50 becomes 500 ms on and 500 ms off in run().
            torchBlinker = new TorchBlinker();
            torchBlinker.flashDelay = 50;
            new Thread(torchBlinker).start();
        }

        if (intent.getBooleanExtra("ringtoneOn", false)) {

            // stopAlarm, called above, releases the player of an earlier run and sets it to null.
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();

            mediaPlayer.setOnCompletionListener(new ReleaseServiceListener(this));

            Uri tone = Uri.parse(intent.getStringExtra("alarmTone"));

            try {
                if (sdkVersion < Build.VERSION_CODES.O) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                } else {
                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_ALARM)
                            .build();
                    mediaPlayer.setAudioAttributes(audioAttributes);
                }
                // An empty tone string selects the device's default ringtone rather than passing
                // an empty URI to setDataSource.
                if (tone != null && !tone.toString().equals("")) {
                    mediaPlayer.setDataSource(this, tone);
                } else {
                    tone = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                    mediaPlayer.setDataSource(this, tone);
                }
                // prepare is synchronous and must come before start; looping keeps the sound going
                // until stopAlarm releases the player.
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                mediaPlayer.start();
                // The ramp runs first with no delay and then every 5000 ms, so its tenth run, 45 s
                // in, reaches full volume; without the ramp the player keeps its default volume.
                if (intent.getBooleanExtra("incrementalVolume", true)) {
                    volumeStep = 0;
                    volumeTimer = new Timer();
                    volumeTimer.scheduleAtFixedRate(new IncrementalVolumeTask(), 0, 5000);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A tone that cannot be played gives way to the default ringtone, so the alarm is
                // not silent.
                try {
                    // reset returns the player to its idle state so that a new data source can be
                    // set after the failed attempt.
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    mediaPlayer.setDataSource(this, RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE));
                    mediaPlayer.setLooping(true);
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception defaultToneError) {
                    defaultToneError.printStackTrace();
                }
            }
        }

        return START_STICKY;
    }

    /**
     * Ends the current alarm: clears its notification and pending handler messages, stops every
     * output, cancels any pending snooze (same request code 1 and same stored intent as snooze
     * uses), unregisters the action receiver and then calls AlarmHelperReceiver.scheduleAlarms.
     * notificationManager and alarmIntent must already have been set by onStartCommand.
     */
    public final void dismissAlarm() {
        notificationManager.cancel(alarmId);
        handler.removeCallbacksAndMessages(null);
        stopAlarm();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getService(this, 1, alarmIntent, 0));

        try {
            // A receiver that is no longer registered makes unregisterReceiver throw
            // IllegalArgumentException, which is caught here.
            unregisterReceiver(dismissReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        AlarmHelperReceiver.scheduleAlarms(this);
    }

    /**
     * Stops the outputs and sets a one-shot RTC_WAKEUP alarm that starts this service again with
     * the stored intent; for 5 minutes the trigger is now + 5*60*1000 = 300000 ms. The
     * notification and receiver stay, and the next onStartCommand replaces both.
     */
    public final void snooze(int minutes) {
        stopAlarm();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getService(this, 1, alarmIntent, 0);

        // minutes * 60 * 1000 is int arithmetic, so it overflows for more than 35791 minutes.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + minutes * 60 * 1000, pendingIntent);
    }

    /**
     * Undoes every output that onStartCommand started and is harmless when nothing is running,
     * since each step checks first; the vibrator is reached only when vibrationOn is true, the
     * same flag that created it. The receiver and notification are left in place.
     */
    public final void stopAlarm() {
        if (volumeTimer != null)
            volumeTimer.cancel();

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (torchBlinker != null)
            torchBlinker.stopRequested = true;

        // The legacy camera is opened for each flashlight alarm, so it is released here for other
        // apps.
        if (camera != null) {
            camera.release();
            camera = null;
        }

        // onStartCommand registers the shake listener again when an alarm rings.
        SensorManager sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null)
            sensorManager.unregisterListener(this);

        if (vibrationOn)
            vibrator.cancel();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // Shake detection: dismisses or snoozes the alarm depending on the SHUFFLING setting
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            long now = System.currentTimeMillis();
            long previousTime = lastShakeTime;
            // Samples at most once every 200 ms; lastShakeTime moves forward on each accepted
            // sample, whether or not it counts as a shake.
            if ((now - previousTime) > 200) {
                lastShakeTime = now;
                // Change of the axis sum per millisecond, scaled by 5000: 250 ms between samples
                // and a change of 40 gives 40/250*5000 = 800, above 600, while a change of 30
                // gives exactly 600 and does not count.
                if ((Math.abs(x + y + z - lastX - lastY - lastZ) / (now - previousTime) * 5000) > 600) {
                    if (shuffleMode == 1)
                        dismissAlarm();
                    if (shuffleMode == 2) {
                        Toast.makeText(this, getResources().getString(R.string.postponedAlarm)
                                + " " + snoozeMinutes + " " + getResources().getString(R.string.minutes), Toast.LENGTH_SHORT).show();
                        snooze(snoozeMinutes);
                    }
                }
                // Stored after the test so that the next sample is compared with this one.
                lastX = x;
                lastY = y;
                lastZ = z;
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Switches the torch on and off on its own thread until stopRequested is set, holding each
     * state for flashDelay*10 ms; exceptions are printed and the loop goes on.
     */
    public static class TorchBlinker implements Runnable {

        public volatile boolean stopRequested = false;
        public int flashDelay;

        @Override
        public void run() {
            while (!stopRequested) {
                try {
                    turnTorchOn();
                    Thread.sleep(flashDelay * 10);
                    turnTorchOff();
                    Thread.sleep(flashDelay * 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the Timer thread and sets the volume to 1 - log10(10 - step): step 0 gives 0, step 5
     * about 0.30 and step 9 gives 1.0. The eleventh run finds volumeStep at 10 and cancels the
     * task.
     */
    public class IncrementalVolumeTask extends TimerTask {
        @Override
        public void run() {

            if (volumeStep < 10) {

                float volume = (float) (Math.log(10 - volumeStep) / Math.log(10));

                try {
                    mediaPlayer.setVolume(1 - volume, 1 - volume);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                volumeStep++;
            } else {
                this.cancel();
            }
        }
    }
}
