package com.dorvozo.tiempora;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import b.b.c.i_2;

import app.listeners.AudioPickerClickListener;
import app.listeners.Reminder;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Note editor: edits the note at notePosition of the notes file when useExistingNote is set,
 * otherwise makes a new note on the day passed as DATE (millis).
 */
public class ActionActivity extends i_2 {

    public int storagePermission;
    public boolean useExistingNote;
    public int notePosition;
    public long dayMillis;
    public ArrayList<Reminder> notes;
    public Reminder note;
    public EditText titleEdit, commentEdit, linkEdit;
    public TimePicker timePicker;
    public CheckBox allDayBox;
    public RadioGroup repeatGroup;
    // Shows the picked file path, or the "Add a file" label when there is none.
    public TextView attachView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_action);
        storagePermission = b.i.c.a_2.a(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        titleEdit = findViewById(R.id.etNoteTitle);
        commentEdit = findViewById(R.id.etNoteComment);
        linkEdit = findViewById(R.id.etNoteLink);
        allDayBox = findViewById(R.id.cbAllDay);
        repeatGroup = findViewById(R.id.repeatGroup);
        attachView = findViewById(R.id.tvAttachment);
        attachView.setOnClickListener(new AudioPickerClickListener(this));
        timePicker = findViewById(R.id.tpNoteTime);
        timePicker.setIs24HourView(DateFormat.is24HourFormat(this));
        findViewById(R.id.btnSave).setOnClickListener(v -> saveNote());

        notes = (ArrayList<Reminder>) ListActivity.loadList(this, "notebook.dat");
        if (notes == null) notes = new ArrayList<>();
        useExistingNote = getIntent().getBooleanExtra("useExistingNote", false);
        notePosition = getIntent().getIntExtra("notePosition", 0);
        // A new note keeps the picker's current time; an edited one shows its own.
        if (useExistingNote) {
            note = notes.get(notePosition);
            dayMillis = note.timeMillis;
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(dayMillis);
            timePicker.setCurrentHour(cal.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(cal.get(Calendar.MINUTE));
            titleEdit.setText(note.title);
            commentEdit.setText(note.comment);
            allDayBox.setChecked(note.hasDate);
            repeatGroup.check(note.repeatType);
            linkEdit.setText(note.link);
            if (note.attachment != null) attachView.setText(note.attachment);
        } else {
            dayMillis = getIntent().getLongExtra("DATE", System.currentTimeMillis());
        }
    }

    /**
     * Saves the note on its day at the picked time (start of the day when all-day). An edited note
     * keeps its id and its completed and pinned flags; a new one takes the next free id. Either is
     * saved with reminderSet cleared, so it goes off again at its (new) time.
     */
    public final void saveNote() {
        boolean allDay = allDayBox.isChecked();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dayMillis);
        cal.set(Calendar.HOUR_OF_DAY, allDay ? 0 : timePicker.getCurrentHour());
        cal.set(Calendar.MINUTE, allDay ? 0 : timePicker.getCurrentMinute());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // Ids start at 1: notification id 0 is the next-alarm notice.
        int id = 1;
        for (Reminder n : notes) id = Math.max(id, n.notificationId + 1);
        boolean old = useExistingNote;
        Reminder r = new Reminder(old ? note.notificationId : id, titleEdit.getText().toString(), allDay,
                commentEdit.getText().toString(), cal.getTimeInMillis(), false,
                old && note.completed, old && note.pinned, repeatGroup.getCheckedRadioButtonId(),
                linkEdit.getText().toString(), attachView.getText().toString());
        if (old) notes.set(notePosition, r);
        else notes.add(r);
        MainActivity.saveNotes(notes, this);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12 && resultCode == RESULT_OK && data != null)
            attachView.setText(data.getStringExtra("result_file_path"));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 22 is the storage request of AudioPickerClickListener; once granted the picker opens.
        if (requestCode == 22 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            storagePermission = PackageManager.PERMISSION_GRANTED;
            new AudioPickerClickListener(this).onClick(attachView);
        }
    }
}
