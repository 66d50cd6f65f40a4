package com.dorvozo.tiempora;

import android.app.Activity;
import android.os.Bundle;

import app.listeners.PrivacyPolicyClickListener;

/**
 * About screen, opened from the settings; its button shows the privacy policy.
 */
public class Details extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        findViewById(R.id.btnPrivacyPolicy).setOnClickListener(new PrivacyPolicyClickListener(this));
    }
}
