package com.dorvozo.tiempora;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the default preferences DARKTHEME, SNOOZE and SHUFFLING,
 * plus an entry that opens {@link Details}.
 */
public class SettingsActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
