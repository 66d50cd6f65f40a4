package com.dorvozo.tiempora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import app.listeners.Alarm;
import app.listeners.AlarmListAdapter;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The alarm list screen. It also holds the file helpers the whole app uses to read and write its
 * Java-serialized lists in the files dir.
 */
public class ListActivity extends Activity {

    public static String alarmsFileName = "alarms.dat";
    public static ArrayList<Alarm> alarms;
    public static AlarmListAdapter alarmAdapter;
    public ListView alarmListView;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Returns the object stored in fileName, or null when the file is missing or unreadable.
     */
    public static Object loadList(Context context, String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Replaces fileName with the serialized list (a null list is written as null).
     */
    public static void saveList(List<?> list, String fileName, Context context) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        alarmListView = findViewById(R.id.alarmListView);
        prefsEditor = getSharedPreferences("pref", MODE_PRIVATE).edit();

        // A new alarm starts with today's weekday ticked.
        findViewById(R.id.btnAddAlarm).setOnClickListener(v -> startActivity(new Intent(this, AlarmSetActivity.class)
                .putExtra("useExistingAlarm", false).putExtra("DATE", System.currentTimeMillis())));
    }

    /**
     * Reloads the list each time, so alarms saved by AlarmSetActivity show up.
     */
    @Override
    public void onResume() {
        super.onResume();
        alarms = (ArrayList<Alarm>) loadList(this, alarmsFileName);
        if (alarms == null) alarms = new ArrayList<>();
        alarmAdapter = new AlarmListAdapter(this, alarms);
        alarmListView.setAdapter(alarmAdapter);
    }
}
