package com.dorvozo.tiempora;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.firebase.auth.FirebaseAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android does: the manifest's providers first, then the launcher activity. */
public final class TestSupport {

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates every content provider the manifest declares, as Android does when the process starts. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void installProviders() throws Exception {
        ProviderInfo[] providers = app().getPackageManager()
                .getPackageInfo(app().getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.setupContentProvider((Class) Class.forName(info.name), info.authority);
        }
    }

    /** Clears the app's static state, which a fresh process would not have. */
    public static void reset() {
        MainActivity.drawerLayout = null;
        MainActivity.noteAdapter = null;
        MainActivity.drawerList = null;
        ListActivity.alarms = null;
        ListActivity.alarmAdapter = null;
        FirebaseAuth.getInstance().f = null;
    }

    /** Launches the launcher activity named in the manifest, the way the home screen does. */
    public static ActivityController<Activity> launch() throws Exception {
        reset();
        installProviders();
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        return (ActivityController<Activity>) Robolectric.buildActivity(cls, launch).setup();
    }

    /** The texts of every shown TextView (buttons and spinner rows included) under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
