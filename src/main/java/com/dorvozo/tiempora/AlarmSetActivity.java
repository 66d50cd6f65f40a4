/*
 * Screen for creating or editing one alarm. onCreate loads the saved list from alarms.dat and
 * either takes the alarm at the given position out of it for editing or starts a new alarm preset
 * to the weekday of the DATE extra. The form fields hold the values until the save menu item
 * checks that at least one alert and one day are chosen, copies them into alarmItem, appends it to
 * the list, writes the file and reschedules. Tone choice goes through a three-button dialog whose
 * pickers report back in onActivityResult; permission answers arrive in
 * onRequestPermissionsResult.
 */
package com.dorvozo.tiempora;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.Toolbar;

import b.b.c.i_2;
import b.i.b.f_2;

import c.e.a.a.a_2;
import c.e.a.a.b_2;
import c.e.a.a.c_2;
import c.e.a.a.d_2;
import app.listeners.Alarm;
import app.listeners.ToneToggleListener;
import app.listeners.ClearToneDialogListener;
import app.listeners.RingtonePickerListener;
import app.listeners.CameraPermissionToggleListener;
import app.listeners.AlarmCheckClickListener;
import app.listeners.StoragePermissionDialogListener;
import app.listeners.CancelAlarmDialogListener;
import app.listeners.AlarmSetConfirmListener;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Objects;
import java.util.regex.Pattern;

@SuppressWarnings("ConstantConditions")
public class AlarmSetActivity extends i_2 {

    /**
     * Alarm being edited; in edit mode it is out of alarms until saveAlarm adds it back, at the
     * end of the list.
     */
    public Alarm alarmItem;
    public EditText nameEdit;
    public CheckBox cbRingtone, cbIncremental, cbFlashlight, cbVibration, cbSunday, cbMonday, cbTuesday, cbWednesday, cbThursday, cbFriday, cbSaturday;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog ringtoneDialog;
    /**
     * File name under the app's files directory, read through ListActivity.loadList and written
     * through ListActivity.saveList.
     */
    public String alarmsFileName;
    public ArrayList<Alarm> alarms;
    /**
     * Raw int result of the storage permission check; cameraPermitted is the boolean form for the
     * camera and is also updated by request code 11.
     */
    public int storagePermitted;
    public boolean useExistingAlarm, cameraPermitted;
    public TimePicker timePicker;
    public TextView toneNameView;

    /**
     * True when the alarm would produce some output: flashlight, vibration, or ringtone with a
     * non-empty tone label; a checked ringtone box with an empty label does not count.
     */
    public final boolean hasAlertEnabled() {
        return (cbFlashlight.isChecked()) || (cbRingtone.isChecked() && !toneNameView.getText().toString().equals("")) || cbVibration.isChecked();
    }

    /**
     * Save refuses an alarm for which none of the seven weekday boxes is checked.
     */
    public final boolean hasDaySelected() {
        return cbSunday.isChecked() || cbMonday.isChecked() || cbTuesday.isChecked() || cbWednesday.isChecked() ||
                cbThursday.isChecked() || cbFriday.isChecked() || cbSaturday.isChecked();
    }

    /**
     * Copies the form into alarmItem, marks it enabled, appends it to alarms, records the list
     * size under alarmsNumbers in the "pref" file and writes the whole list. Tone URI and name are
     * not set here; onCreate's defaults and onActivityResult set them.
     */
    public final void saveAlarm() {
        alarmItem.hour = timePicker.getCurrentHour();
        alarmItem.minute = timePicker.getCurrentMinute();
        alarmItem.name = nameEdit.getText().toString();
        // days runs from Sunday at index 0 to Saturday at 6, the same order onCreate reads back
        // when editing.
        alarmItem.days[0] = cbSunday.isChecked();
        alarmItem.days[1] = cbMonday.isChecked();
        alarmItem.days[2] = cbTuesday.isChecked();
        alarmItem.days[3] = cbWednesday.isChecked();
        alarmItem.days[4] = cbThursday.isChecked();
        alarmItem.days[5] = cbFriday.isChecked();
        alarmItem.days[6] = cbSaturday.isChecked();
        alarmItem.ringtoneOn = cbRingtone.isChecked();
        alarmItem.incrementalVolume = cbIncremental.isChecked();
        alarmItem.vibrationOn = cbVibration.isChecked();
        alarmItem.flashlightOn = cbFlashlight.isChecked();
        alarmItem.enabled = true;

        if (alarmItem != null) {
            alarms.add(alarmItem);
            // Counted after the add, so an edited alarm leaves the count unchanged and a new one
            // raises it by one.
            getSharedPreferences("pref", MODE_PRIVATE).edit().putInt("alarmsNumbers", alarms.size()).apply();
            ListActivity.saveList(alarms, alarmsFileName, getBaseContext());
        }
    }

    /**
     * Opens the file picker for audio; the pattern matches names ending in .aac, .mp3 or .ogg and
     * is case-sensitive, so "song.MP3" does not match. Request code 15 routes the result to the
     * path branch of onActivityResult.
     */
    public final void openFilePicker() {
        Pattern filter = Pattern.compile(".*\\.(aac|mp3|ogg)$");
        String title = getString(R.string.open_audio);

        int requestCode = 15;

        ArrayList<b_2> filters = new ArrayList<>();
        filters.add(new c_2());
        filters.add(new d_2(filter, false));

        a_2 fileFilter = new a_2(filters);

        Intent intent = new Intent(this, FilePickerActivity.class);
        intent.putExtra("arg_filter", fileFilter);
        intent.putExtra("arg_closeable", true);
        intent.putExtra("arg_title", title);

        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout relativeLayout = findViewById(R.id.relativeLayoutSetAlarm);
        View darkView = getLayoutInflater().inflate(R.layout.activity_set_alarm_dark, relativeLayout);
        View lightView = getLayoutInflater().inflate(R.layout.activity_set_alarm, relativeLayout);
        // DARKTHEME picks which of the two inflated layouts becomes the content; the default is
        // the light one.
        boolean useDarkTheme = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("DARKTHEME", false);

        if (useDarkTheme)
            setContentView(darkView);
        else
            setContentView(lightView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_launcher);
        F().y(toolbar);

        if (G() != null) {
            G().q(true);
            G().m(true);
        }

        int cameraPermission = b.i.c.a_2.a(this, Manifest.permission.CAMERA);
        storagePermitted = b.i.c.a_2.a(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        cameraPermitted = cameraPermission == PackageManager.PERMISSION_GRANTED;

        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // When the file does not exist the list starts empty instead of being loaded.
        alarmsFileName = "alarms.dat";
        File alarmsFile = new File(getFilesDir(), alarmsFileName);
        if (alarmsFile.exists()) {
            alarms = (ArrayList<Alarm>) ListActivity.loadList(this, alarmsFileName);
        } else {
            alarms = new ArrayList<>();
        }

        ringtoneDialog = new AlertDialog.Builder(this).create();
        dialogBuilder = new AlertDialog.Builder(this);

        // Shown by the save item when hasAlertEnabled or hasDaySelected fails; it cannot be
        // cancelled and its OK button only closes it.
        dialogBuilder.setMessage(getResources().getString(R.string.alarmConfigCheck))
                .setTitle(getResources().getString(R.string.checkTitle))
                .setCancelable(false)
                .setPositiveButton("Ok", null)
                .create();

        Bundle b = getIntent().getExtras();
        // A launch with no extras fails here with NullPointerException, since useExistingAlarm and
        // alarmPosition are read from them.
        Objects.requireNonNull(b);
        useExistingAlarm = b.getBoolean("useExistingAlarm");

        cbRingtone = findViewById(R.id.cbRingtone);
        cbIncremental = findViewById(R.id.cbIncremental);
        toneNameView = findViewById(R.id.tvToneName);
        cbVibration = findViewById(R.id.cbVibration);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A device with no vibrator gets the box unchecked, unclickable and greyed, with a label
        // saying why; the flashlight box below is handled the same way when there is no camera
        // flash.
        if (vibrator != null && !vibrator.hasVibrator()) {
            cbVibration.setChecked(false);
            cbVibration.setClickable(false);
            cbVibration.setTextColor(Color.parseColor("#B6B6B4"));
            cbVibration.setText(getResources().getString(R.string.noVibration));
        }

        cbFlashlight = findViewById(R.id.cbFlashlight);
        // A denied camera request later unchecks this box in onRequestPermissionsResult.
        cbFlashlight.setOnCheckedChangeListener(new CameraPermissionToggleListener(this));
        if (!getBaseContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            cbFlashlight.setChecked(false);
            cbFlashlight.setClickable(false);
            cbFlashlight.setTextColor(Color.parseColor("#B6B6B4"));
            cbFlashlight.setText(getResources().getString(R.string.noFlash));
        }

        timePicker = findViewById(R.id.tpTime);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
        nameEdit = findViewById(R.id.etName);

        cbSunday = findViewById(R.id.cbSunday);
        cbMonday = findViewById(R.id.cbMonday);
        cbTuesday = findViewById(R.id.cbTuesday);
        cbWednesday = findViewById(R.id.cbWednesday);
        cbThursday = findViewById(R.id.cbThursday);
        cbFriday = findViewById(R.id.cbFriday);
        cbSaturday = findViewById(R.id.cbSaturday);

        // The listener is attached after setChecked, so this initial check does not trigger it.
        cbRingtone.setChecked(true);
        cbIncremental.setChecked(true);
        cbRingtone.setOnCheckedChangeListener(new ToneToggleListener(this, fadeIn));

        toneNameView.setOnClickListener(new AlarmCheckClickListener(this));

        if (useExistingAlarm) {
            // The list is read again here, so edit mode needs alarms.dat to exist and
            // alarmPosition to be a valid index, otherwise get throws.
            alarms = (ArrayList<Alarm>) ListActivity.loadList(this, alarmsFileName);
            Bundle extras = getIntent().getExtras();
            Objects.requireNonNull(extras);
            int alarmPosition = extras.getInt("alarmPosition");
            alarmItem = alarms.get(alarmPosition);
            // Removed so that saveAlarm can add the edited alarm back without leaving a second
            // copy.
            alarms.remove(alarmItem);

            cbRingtone.setChecked(alarmItem.ringtoneOn);
            // The saved tone name is shown only when the ringtone is on; otherwise the label is
            // left as it is.
            if (cbRingtone.isChecked()) {
                String toneName = alarmItem.toneName;
                toneNameView.setText(toneName);
            }
            cbIncremental.setChecked(alarmItem.incrementalVolume);
            cbFlashlight.setChecked(alarmItem.flashlightOn);
            cbVibration.setChecked(alarmItem.vibrationOn);
            timePicker.setCurrentHour(alarmItem.hour);
            timePicker.setCurrentMinute(alarmItem.minute);
            nameEdit.setText(alarmItem.name);
            cbSunday.setChecked(alarmItem.days[0]);
            cbMonday.setChecked(alarmItem.days[1]);
            cbTuesday.setChecked(alarmItem.days[2]);
            cbWednesday.setChecked(alarmItem.days[3]);
            cbThursday.setChecked(alarmItem.days[4]);
            cbFriday.setChecked(alarmItem.days[5]);
            cbSaturday.setChecked(alarmItem.days[6]);

        } else {
            alarmItem = new Alarm();

            // New alarms start with the system default notification sound, whose URI string is
            // also shown as the tone name until one is picked.
            alarmItem.toneUri = Settings.System.DEFAULT_NOTIFICATION_URI.toString();
            alarmItem.toneName = Settings.System.DEFAULT_NOTIFICATION_URI.toString();

            toneNameView.setText(Settings.System.DEFAULT_NOTIFICATION_URI.toString());

            Calendar c = Calendar.getInstance();
            // DATE is a time in milliseconds and its weekday in the device time zone is
            // pre-checked; a missing extra gives 0, the start of the epoch.
            c.setTimeInMillis(getIntent().getLongExtra("DATE", 0));

            switch (c.get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    cbSunday.setChecked(true);
                    break;
                case Calendar.MONDAY:
                    cbMonday.setChecked(true);
                    break;
                case Calendar.TUESDAY:
                    cbTuesday.setChecked(true);
                    break;
                case Calendar.WEDNESDAY:
                    cbWednesday.setChecked(true);
                    break;
                case Calendar.THURSDAY:
                    cbThursday.setChecked(true);
                    break;
                case Calendar.FRIDAY:
                    cbFriday.setChecked(true);
                    break;
                case Calendar.SATURDAY:
                    cbSaturday.setChecked(true);
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final void showRingtoneDialog() {

        ringtoneDialog.setTitle(getResources().getString(R.string.setRingtone));
        ringtoneDialog.setCancelable(false);
        ringtoneDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.music),
                new StoragePermissionDialogListener(this));

        ringtoneDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.ringtone),
                new RingtonePickerListener(this));

        ringtoneDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                new ClearToneDialogListener(this));

        ringtoneDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && data != null) {

            if (requestCode == 2) {
                Uri ringtoneUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (ringtoneUri != null) {
                    Ringtone ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
                    String ringtoneName;
                    // A URI that RingtoneManager cannot turn into a Ringtone leaves the tone
                    // fields unchanged.
                    if (ringtone != null) {
                        ringtoneName = ringtone.getTitle(this);
                        alarmItem.toneUri = ringtoneUri.toString();
                        alarmItem.toneName = ringtoneName;
                        toneNameView.setText(ringtoneName);
                    }
                }
            }

            if (requestCode == 15) {
                // The plain file path is stored as both the tone URI and the displayed name.
                String path = data.getStringExtra("result_file_path");
                alarmItem.toneUri = path;
                alarmItem.toneName = path;
                toneNameView.setText(path);
            }
        }

        else {
            cbRingtone.setChecked(false);
            toneNameView.setText(getString(R.string.noTone));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; the dialog offers to save or to close.
        AlertDialog closeConfirmDialog = new AlertDialog.Builder(this)
                .setCancelable(true)
                .setTitle(R.string.warning)
                .setMessage(R.string.alarm_not_saved)
                .setPositiveButton(R.string.fui_button_text_save, new AlarmSetConfirmListener(this))
                .setNegativeButton(R.string.close, new CancelAlarmDialogListener(this))
                .create();

        closeConfirmDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.ab_save_alarm, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                f_2.J(this);
                return true;
            }
            case R.id.abSaveAlarm: {
                // Scheduled alarms are cancelled before the list changes and scheduled again after
                // it is written; a failed check shows the dialog and returns false without saving.
                if (hasAlertEnabled() && hasDaySelected()) {
                    AlarmHelperReceiver.cancelAlarms(getBaseContext());
                    saveAlarm();
                    AlarmHelperReceiver.scheduleAlarms(getBaseContext());
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                else {
                    dialogBuilder.show();
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 11 answers the camera request and 22 the storage request; an empty grantResults, as
        // from an interrupted request, counts as denied.
        switch (requestCode) {
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    cameraPermitted = true;
                else {
                    cameraPermitted = false;
                    if (cbFlashlight.isChecked())
                        cbFlashlight.setChecked(false);
                }
                break;
            case 22:
                // A storage grant opens the file picker at once; a denial unchecks the ringtone
                // box instead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openFilePicker();
                else
                    if (cbRingtone.isChecked())
                        cbRingtone.setChecked(false);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
