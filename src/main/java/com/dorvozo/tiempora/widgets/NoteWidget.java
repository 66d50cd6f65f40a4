package com.dorvozo.tiempora.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import app.listeners.Reminder;

import com.dorvozo.tiempora.ListActivity;
import com.dorvozo.tiempora.MainActivity;
import com.dorvozo.tiempora.R;

import java.util.ArrayList;

/**
 * Home-screen widget that shows the next note and the number of saved notes.
 */
public class NoteWidget extends AppWidgetProvider {
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Must stay the same preferences file that NoteActionBroadcast and onUpdate read.
     */
    public String prefsName = "pref";
    /**
     * Al disabilitare il widget, le shared preferences mettono
     * il parametro "Widget Abilitato" a false
     */
    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("widget_enabled", false).apply();
    }
    /**
     * Al attivare il widget, le shared preferences mettono
     * il parametro "Widget Abilitato" a true
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putBoolean("widget_enabled", true).apply();
    }
    /**
     * Il metodo permette di aggiornare il widget durante il suo ciclo di vita.
     * Al termine di tale aggiornamento il <code>RemoteView</code> viene aggiornato
     * per essere visionato in schermata home con le nuove scritte.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        // Without a stored date the text starts with a space, such as " " followed by the
        // no-scheduled string.
        String date = sp.getString("nextNoteDate", "");
        String detail = sp.getString("nextNote", context.getResources().
                            getString(R.string.no_scheduled));
        // A missing or unreadable list counts as zero notes, which hides the counter.
        ArrayList<Reminder> Reminders = (ArrayList) ListActivity.loadList(context, "notebook.dat");
        int n;
        if (Reminders != null)
            n = Reminders.size();
        else n = 0;
        for (int i : appWidgetIds) {
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
            Intent mainIntent = new Intent(context, MainActivity.class);
            // Request code 0 with FLAG_UPDATE_CURRENT gives one shared PendingIntent for all
            // widget instances.
            PendingIntent pendingMainIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.tvDetails, pendingMainIntent);
            remoteViews.setTextViewText(R.id.tvDetails, date +" "+ detail);
            // Hides the counter for zero notes instead of showing "0".
            if (n<=0)
                remoteViews.setViewVisibility(R.id.tvMore, View.GONE);
            else {
                remoteViews.setViewVisibility(R.id.tvMore, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tvMore, n+"");
            }
            appWidgetManager.updateAppWidget(i, remoteViews);
        }
    }
}
