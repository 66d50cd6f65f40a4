/*
 * Hosts the calendar screen: a date picker covering one year from today, a drawer listing saved
 * reminders, a month list in the action bar, and a menu that opens the backup dialog, the new-note
 * screen, the reminder list and settings. Reminders are read from notebook.dat through
 * ListActivity in onCreate, setupDrawer and onResume. saveNotes writes them back, stores their
 * count in prefs, refreshes the drawer and reschedules alarms through AlarmHelperReceiver. The
 * static prefs, drawerLayout, drawerList and noteAdapter are shared with the static helpers, so
 * those helpers rely on onCreate having assigned them. Sign-in started by startLogin returns in
 * onActivityResult, which then exports, imports or clears the user's cloud data.
 */
package com.dorvozo.tiempora;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RemoteViews;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.c.h_2;
import b.b.c.i_2;

import c.c.a.a.e_2;
import c.d.c.d_2;
import c.d.c.o.r;
import c.d.c.q.f_2;
import c.d.c.q.q;
import app.listeners.DismissDialogListener;
import app.listeners.ReminderAdapter;
import app.listeners.Reminder;
import app.listeners.MainLongClickListener;
import app.listeners.BackupClickListener;
import app.listeners.EditExistingNoteItemListener;
import app.listeners.AlarmDismissListener;
import app.listeners.SignInCheckClickListener;
import app.listeners.SyncCompleteListener;
import app.listeners.DetailsDismissListener;
import app.listeners.MainActivityListener;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.dorvozo.tiempora.widgets.NoteWidget;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

/**
 * Main Activity which implements calendar functionality
 */
public class MainActivity extends i_2 {

    /**
     * Nav drawer title
     */
    public CharSequence drawerTitle;
    /**
     * saveNotes repeats this name; loadList in onCreate, setupDrawer and onResume reads this
     * field, so changing only one would make reads and writes use different files.
     */
    public String fileName = "notebook.dat";
    public LinearLayout mainContent;
    /**
     * Set to true whenever any of the three sign-in request codes comes back with RESULT_OK, even
     * if no user is then found.
     */
    public boolean authChanged;
    /**
     * Built in onCreate as an indeterminate spinner that cannot be cancelled; the export and clear
     * callbacks dismiss it when their cloud call ends, on success and on failure alike.
     */
    public ProgressDialog progressDialog;

    // title shown when the drawer closes
    public CharSequence closeDrawerTitle;
    public CalendarPickerView calendarView;
    /**
     * Static so that saveNotes and updateWidget, which take no preferences argument, can reach
     * them; prefs is the private "pref" file, and defaultPrefs holds settings such as DARKTHEME.
     */
    public static SharedPreferences defaultPrefs;
    public static SharedPreferences.Editor prefsEditor;
    public static SharedPreferences prefs;
    /**
     * Reloaded from notebook.dat in onCreate, setupDrawer and onResume; setupDrawer, onResume and
     * onOptionsItemSelected treat null and empty the same way.
     */
    public ArrayList<Reminder> notes;
    public static DrawerLayout drawerLayout;
    /**
     * Replaced by a new adapter over the freshly loaded list in setupDrawer and onResume, but only
     * when that list has entries; refreshDrawer notifies whichever adapter is current.
     */
    public static ReminderAdapter noteAdapter;
    public Calendar calendar;
    /**
     * Created in setupDrawer, so onPostCreate, onConfigurationChanged and onOptionsItemSelected
     * all depend on onCreate having run it first.
     */
    public b.b.c.b_2 drawerToggle; // drawer toggle
    public static ListView drawerList;
    public MediaPlayer mediaPlayer;

    /**
     * Builds one RemoteViews from R.layout.widget and applies it through AppWidgetManager to all
     * instances of NoteWidget. prefs must already be assigned by onCreate. The detail line joins
     * nextNoteDate and nextNote with a space, and the no_scheduled text stands in when nextNote is
     * absent.
     */
    public static void updateWidget(MainActivity act, int noteSize) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(act);
        ComponentName thisWidget = new ComponentName(act, NoteWidget.class);
        RemoteViews remoteViews = new RemoteViews(act.getPackageName(),
                R.layout.widget);
        // Concatenation turns the count into text; for example, 3 becomes "3".
        remoteViews.setTextViewText(R.id.tvMore, "" + noteSize);
        remoteViews.setTextViewText(R.id.tvDetails,
                prefs.getString("nextNoteDate", "") + " "
                        + prefs.getString("nextNote", act.getResources().getString(R.string.no_scheduled)));
        appWidgetManager.updateAppWidget(thisWidget, remoteViews);
    }

    /**
     * Save notes to file and preferences
     *
     * @param noteList
     * @param context
     */
    public static void saveNotes(ArrayList<Reminder> noteList, Context context) {

        // An empty list makes the c(false) call and locks the drawer closed, so drawerLayout must
        // already be set on that path. A non-empty list leaves the lock mode unchanged here;
        // setupDrawer and onResume unlock it.
        if (noteList.isEmpty()) {
            drawerLayout.c(false);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        // The static method cannot read the instance fileName field, so the name is repeated here
        // and must stay equal to it.
        String fileName = "notebook.dat";
        ListActivity.saveList(noteList, fileName, context);
        // Stores the reminder count under noteNumbers; apply updates the in-memory preferences at
        // once and writes to disk in the background.
        prefsEditor = prefs.edit();
        prefsEditor.putInt("noteNumbers", noteList.size());
        prefsEditor.apply();
        // Runs after saveList has written the file, so it is handed a file that already holds the
        // new list; scheduleNotes runs last, after the drawer refresh.
        AlarmHelperReceiver.showNotesFromFile(context,
                fileName);
        refreshDrawer(false);

        AlarmHelperReceiver.scheduleNotes(context, true);
    }

    /**
     * Slide to left Menu refresh
     */
    public static void refreshDrawer(boolean lock) {
        // Does nothing until setupDrawer has assigned drawerLayout. With lock true it also locks
        // the drawer closed, and it notifies noteAdapter when one exists so the list view redraws
        // from the adapter's data. saveNotes calls it with false.
        if (drawerLayout != null) {
            if (lock) {
                drawerLayout.c(false);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
            if (noteAdapter != null) noteAdapter.notifyDataSetChanged();
            drawerLayout.invalidate();
        }

    }

    /**
     * Sets up all the Activity components and listeners
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The SDK level decides between plain Color constants and Context.getColor, which is only
        // available from API 23 (M).
        final int sdk = Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);

        // PREFERENCES
        prefs = getSharedPreferences("pref", Context.MODE_PRIVATE);
        defaultPrefs = PreferenceManager
                .getDefaultSharedPreferences(getBaseContext());
        // setupDrawer reads this first load to choose the drawer lock mode, and only then reloads
        // the list itself.
        notes = (ArrayList<Reminder>) ListActivity.loadList(this, fileName);

        mainContent = findViewById(
                R.id.main_content);

        calendarView = findViewById(R.id.calendarView);
        // DARKTHEME picks the picker background: black below API 23 and grey_800 from API 23 on,
        // or white and grey_100 in the light branch.
        if (defaultPrefs.getBoolean("DARKTHEME", false)) {
            if (sdk < Build.VERSION_CODES.M) {
                calendarView.setBackgroundColor(Color.BLACK);
            } else {
                calendarView.setBackgroundColor(getColor(R.color.grey_800));
            }
        } else {
            if (sdk < Build.VERSION_CODES.M) {
                calendarView.setBackgroundColor(Color.WHITE);
            } else {
                calendarView.setBackgroundColor(getColor(R.color.grey_100));
            }
        }
        progressDialog = new ProgressDialog(this);
        progressDialog
                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);

        // The variable holds today when it is read on the next line; only afterwards is a year
        // added, so the range runs from now to the same moment one year later.
        Calendar nextYear = Calendar.getInstance(Locale.getDefault());
        Date today = nextYear.getTime();
        nextYear.add(Calendar.YEAR, 1);

        Date lastYear = nextYear.getTime();

        // withSelectedDate(new Date()) selects the current moment, which falls at the start of
        // that range.
        calendarView
                .init(today, lastYear)
                .withSelectedDate(new Date());

        // INITIATE NAV DRAWER
        setupDrawer();

        calendar = Calendar
                .getInstance(Locale.getDefault());
        // toolbar and action bar setup
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_launcher);
        F().y(toolbar);

        if (G() != null) {
            G().n(false);
            G().m(true);
            G().q(true);
            G().s(1); // list navigation mode

        }

        // date selection listener without custom handling
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {});

        ArrayAdapter<CharSequence> dropdownAdapter = ArrayAdapter
                .createFromResource(this, R.array.months,
                        android.R.layout.simple_spinner_dropdown_item);
        // month dropdown, the current month is selected by default
        G().r(dropdownAdapter,
                new MainActivityListener(this));
        // Calendar.MONTH counts from zero, with January as 0, so this value matches R.array.months
        // only if that array starts with January; in March it passes 2.
        G().t(calendar.get(Calendar.MONTH));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        drawerToggle.a.e();
        drawerToggle.f();
    }

    /**
     * Initialise drawerLayout
     */
    public final void setupDrawer() {
        int sdk = Build.VERSION.SDK_INT;
        // LAYOUT AND DRAWER TOGGLE
        drawerLayout = findViewById(
                R.id.drawer_layout);
        drawerList = findViewById(R.id.left_drawer);
        // Uses the list loaded in onCreate. The drawer is unlocked only when reminders exist;
        // otherwise it stays locked closed so an empty drawer cannot be opened.
        if (notes != null && !notes.isEmpty()) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }

        // Dark mode gives the drawer black or grey_800, and light mode gives light grey or
        // grey_300, again split at API 23.
        if (defaultPrefs.getBoolean("DARKTHEME", false)) {
            if (sdk < Build.VERSION_CODES.M) {
                drawerList.setBackgroundColor(Color.BLACK);
            } else {
                drawerList.setBackgroundColor(getColor(R.color.grey_800));
            }

        } else {
            if (sdk < Build.VERSION_CODES.M) {
                drawerList.setBackgroundColor(Color.LTGRAY);
            } else {
                drawerList.setBackgroundColor(getColor(R.color.grey_300));
            }
        }

        // The d and b overrides below show closeDrawerTitle and drawerTitle respectively, so while
        // both hold the same activity title the shown title does not change.
        drawerTitle = closeDrawerTitle = getTitle();
        // toggle that updates the title when the drawer opens or closes
        drawerToggle = new b.b.c.b_2(this, drawerLayout, 0,
                R.string.drawer_open) {

            @Override
            public void d(View view) {
                super.d(view);
                if (MainActivity.this.G() != null) MainActivity.this.G().w(closeDrawerTitle);
                // calling onPrepareOptionsMenu() to show
                // action bar icons
                MainActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void b(View drawerView) {
                super.b(drawerView);

                // set a title for the action bar
                if (MainActivity.this.G() != null) MainActivity.this.G().w(drawerTitle);
                // calling onPrepareOptionsMenu() to hide
                // action bar icons
                MainActivity.this.invalidateOptionsMenu();
            }
        };

        drawerLayout.setDrawerListener(drawerToggle);

        // Reloads after the lock decision above. The adapter and item listeners are attached only
        // when the list has entries, so with an empty file drawerList gets no adapter until
        // onResume finds reminders.
        notes = (ArrayList<Reminder>) ListActivity.loadList(MainActivity.this, fileName);
        if (notes != null && !notes.isEmpty()) {

            noteAdapter = new ReminderAdapter(this,
                    notes);
            drawerList.setAdapter(noteAdapter);
            drawerList.setOnItemClickListener(new EditExistingNoteItemListener(this));
            drawerList.setOnItemLongClickListener(new MainLongClickListener(this));
        }

    }

    /**
     * Checks for a connected network
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // requireNonNull throws NullPointerException if the system returns no ConnectivityManager;
        // a null active network yields false.
        NetworkInfo activeNetworkInfo = Objects.requireNonNull(cm).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Launches the sign-in screen; the result comes back under the given request code
     */
    public final void startLogin(int code) {
        // Two entries are built: one under the name "password" with an empty Bundle, and one from
        // c_2().a().
        c.c.a.a.b_2.a_2[] providers = new c.c.a.a.b_2.a_2[2];
        Bundle emailParams = new Bundle();
        // The "password" entry is created only if the supported set c_4 contains that name;
        // otherwise an IllegalArgumentException stops the launch.
        if (!c.c.a.a.b_2.c_4.contains("password")) {
            throw new IllegalArgumentException("Unknown provider: password");
        }
        providers[0] = new c.c.a.a.b_2.a_2("password", emailParams, null);
        providers[1] = new c.c.a.a.b_2.a_2.c_2().a();
        List<c.c.a.a.b_2.a_2> providerList = Arrays.asList(providers);

        // sign-in instance bound to the default Firebase app
        d_2 firebaseApp = d_2.c();
        IdentityHashMap<d_2, c.c.a.a.b_2> instances = c.c.a.a.b_2.e;
        c.c.a.a.b_2 authUi;
        // The map is shared static state, so lookup and insert happen under its lock, and two
        // threads cannot store separate instances for one app. IdentityHashMap compares keys by
        // reference, so the very same app object must be used as the key.
        synchronized (instances) {
            authUi = instances.get(firebaseApp);
            if (authUi == null) {
                authUi = new c.c.a.a.b_2(firebaseApp);
                instances.put(firebaseApp, authUi);
            }
        }
        Set<String> supportedProviders = c.c.a.a.b_2.c_4;
        ArrayList<c.c.a.a.b_2.a_2> selectedProviders = new ArrayList<>();
        d_2 themeApp = authUi.a;
        themeApp.a();
        Context themeContext = themeApp.a;
        Object[] formatArgs = new Object[0];
        try {
            // R.style.LoginTheme must resolve to a resource of type style. Any other type, or an
            // id that cannot be found, becomes an IllegalArgumentException with the same message;
            // formatArgs is empty, so String.format returns that message unchanged.
            if (!"style".equals(themeContext.getResources().getResourceTypeName(R.style.LoginTheme))) {
                throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition",
                        formatArgs));
            }
        } catch (Resources.NotFoundException e) {
            throw new IllegalArgumentException(String.format("theme identifier is unknown or not a style definition",
                    formatArgs));
        }
        // Copies providerList in order. An entry equal to one already added, by equals through
        // contains, raises IllegalArgumentException naming its d value.
        selectedProviders.clear();
        for (c.c.a.a.b_2.a_2 provider : providerList) {
            if (selectedProviders.contains(provider)) {
                throw new IllegalArgumentException("Each provider can only be set once. " + provider.d + " was set twice.");
            }
            selectedProviders.add(provider);
        }
        if (selectedProviders.isEmpty()) {
            Bundle defaultParams = new Bundle();
            if (!c.c.a.a.b_2.c_4.contains("password")) {
                throw new IllegalArgumentException("Unknown provider: password");
            }
            selectedProviders.add(new c.c.a.a.b_2.a_2("password", defaultParams, null));
        }
        d_2 contextApp = authUi.a;
        contextApp.a();
        Context appContext = contextApp.a;
        d_2 nameApp = authUi.a;
        nameApp.a();
        // nameApp.b, the selected entries, LoginTheme and the fixed flags are passed along with
        // KickoffActivity.
        c.c.a.a.h.a.b_2 flowParams = new c.c.a.a.h.a.b_2(nameApp.b, selectedProviders, R.style.LoginTheme, -1, null, null,
                true, true, false);

        // The caller's code comes back as requestCode in onActivityResult, which acts on 10, 11
        // and 12 and ignores any other value.
        startActivityForResult(c.c.a.a.i.c_2.L(appContext, KickoffActivity.class, flowParams), code);
    }

    /*
     * Handles the sign-in results for exporting (10), importing (11)
     * and clearing (12) the cloud backup
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The three request-code blocks are independent ifs; since the codes differ, at most one
        // runs for a given result.
        if (requestCode == 10) {

            // Parsed before the result check so that the failure branch can inspect it.
            e_2 response = e_2.b(data);

            // User is Signed IN
            if (resultCode == RESULT_OK) {
                authChanged = true;
                // When FirebaseAuth.getInstance().f is null, a no_signed_in_user prompt is shown
                // and the database is never touched.
                r user = FirebaseAuth.getInstance().f;
                if (user != null) {
                    // The reference is looked up by user.X(). c() is called on it first, then
                    // d(notes) is called with the listeners. Success shows data_exported_ok and
                    // failure shows a fui_error_unknown prompt; both paths dismiss progressDialog.
                    f_2 userReference = c.d.c.q.i_2.a().b(user.X());
                    userReference.c();
                    userReference.d(notes)
                            .e(new c.d.a.b.k.e_2() {
                                @Override
                                public void d(Object result) {
                                    Snackbar.j(mainContent, R.string.data_exported_ok, Snackbar.LENGTH_LONG).l();
                                    progressDialog.dismiss();
                                }
                            }).c(
                            new c.d.a.b.k.d_2() {
                                @Override
                                public void c(Exception e) {
                                    h_2.a_2 dialog = new h_2.a_2(MainActivity.this);
                                    dialog.a.f = getResources().getString(R.string.fui_error_unknown);
                                    dialog.a.m = true;
                                    dialog.c(getResources().getString(R.string.close),
                                            DismissDialogListener.INSTANCE);
                                    dialog.e();
                                    progressDialog.dismiss();
                                }
                            });
                } else {

                    h_2.a_2 dialog = new h_2.a_2(this);
                    dialog.a.f = getResources().getString(R.string.no_signed_in_user);
                    dialog.a.m = true;
                    dialog.c(getResources().getString(R.string.close),
                            DetailsDismissListener.instance);
                    dialog.e();
                }
            } else {
                // A login_failed snackbar appears only when the response and its i value are both
                // non-null; otherwise a failed sign-in here shows nothing.
                if (response != null) {
                    if (response.i != null) {
                        Snackbar.j(mainContent, R.string.login_failed, Snackbar.LENGTH_LONG).l();
                    }

                }

            }
        }
        if (requestCode == 11) {

            e_2 response = e_2.b(data);

            // User is Signed IN
            if (resultCode == RESULT_OK) {
                authChanged = true;
                r user = FirebaseAuth.getInstance().f;
                if (user != null) {

                    f_2 userReference = c.d.c.q.i_2
                            .a().b(user.X());
                    // The rest of the import is handed to SyncCompleteListener, which receives
                    // this activity.
                    userReference.a(new SyncCompleteListener(this));

                } else {

                    h_2.a_2 dialog = new h_2.a_2(this);
                    dialog.a.f = getResources().getString(R.string.no_signed_in_user);
                    dialog.a.m = true;
                    dialog.c(getResources().getString(R.string.close),
                            AlarmDismissListener.instance);
                    dialog.e();
                }
            } else {
                // Unlike code 10, this shows login_failed whenever a response exists; the i value
                // only controls whether its d code is logged.
                if (response != null) {
                    c.c.a.a.d_2 authUI = response.i;
                    if (authUI != null) {
                        Log.i(MainActivity.class.getSimpleName(), "login failed code error: " + authUI.d);
                    }
                    Snackbar.j(mainContent, R.string.login_failed, Snackbar.LENGTH_LONG).l();
                }
            }
        }
        if (requestCode == 12) {

            final e_2 response = e_2.b(data);

            // User is Signed IN
            if (resultCode == RESULT_OK) {
                authChanged = true;
                r user = FirebaseAuth.getInstance().f;
                if (user != null) {

                    f_2 userReference = c.d.c.q.i_2
                            .a().b(user.X());
                    // userReference is captured by the anonymous class, so it must stay
                    // effectively final. When dataSnapshot.a() is true, the spinner is shown and
                    // c() is called on the same reference, and the spinner is then dismissed with
                    // either cleared or sync_error. When it is false, database_empty is reported
                    // and nothing more is called.
                    userReference.a(new q() {
                        @Override
                        public void b(c.d.c.q.b_2 dataSnapshot) {

                            if (dataSnapshot.a()) {
                                progressDialog.show();
                                userReference.c()

                                        .e(new c.d.a.b.k.e_2() {
                                            @Override
                                            public void d(Object result) {
                                                progressDialog.dismiss();
                                                Snackbar.j(mainContent, R.string.cleared, Snackbar.LENGTH_LONG).l();

                                            }
                                        }).c(
                                        new c.d.a.b.k.d_2() {
                                            @Override
                                            public void c(Exception e) {
                                                progressDialog.dismiss();
                                                Snackbar.j(mainContent, R.string.sync_error, Snackbar.LENGTH_LONG).l();

                                            }
                                        });
                            } else {

                                Snackbar.j(mainContent, R.string.database_empty, Snackbar.LENGTH_LONG).l();

                            }


                        }


                        @Override
                        public void a(c.d.c.q.c_2 databaseError) {
                            // The spinner has not been shown on this path, so only sync_error is
                            // reported and nothing needs dismissing.
                            Snackbar.j(mainContent, R.string.sync_error, Snackbar.LENGTH_LONG).l();
                        }

                    });
                } else {

                    h_2.a_2 dialog = new h_2.a_2(this);
                    dialog.a.f = getResources().getString(R.string.no_signed_in_user);
                    dialog.a.m = true;
                    dialog.c(getResources().getString(R.string.close),
                            DismissDialogListener.INSTANCE);
                    dialog.e();
                }
            } else {
                if (response != null) {
                    c.c.a.a.d_2 authUI = response.i;
                    if (authUI != null) {
                        Log.i(MainActivity.class.getSimpleName(), "login failed code error: " + authUI.d);
                    }
                    Snackbar.j(mainContent, R.string.login_failed, Snackbar.LENGTH_LONG).l();
                }
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads the list every time the activity resumes, picking up anything written to
        // notebook.dat while it was away. A non-empty list gets a fresh adapter and listeners and
        // unlocks the drawer; an empty list leaves the previous adapter and lock mode in place.
        int sdk = Build.VERSION.SDK_INT;
        super.onResume();

        notes = (ArrayList<Reminder>) ListActivity.loadList(MainActivity.this, fileName);
        if (notes != null && !notes.isEmpty()) {

            noteAdapter = new ReminderAdapter(this,
                    notes);
            drawerList.setAdapter(noteAdapter);
            drawerList.setOnItemClickListener(new EditExistingNoteItemListener(this));
            drawerList.setOnItemLongClickListener(new MainLongClickListener(this));
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
        // These colours replace the ones set in onCreate and setupDrawer. In dark mode from API 23
        // the drawer uses grey_900 here, and in light mode both views use white or grey_100.
        if (defaultPrefs.getBoolean("DARKTHEME", false)) {
            if (sdk < Build.VERSION_CODES.M) {
                calendarView.setBackgroundColor(Color.BLACK);
                drawerList.setBackgroundColor(Color.BLACK);
            } else {
                calendarView.setBackgroundColor(getColor(R.color.grey_800));
                drawerList.setBackgroundColor(getColor(R.color.grey_900));
            }

        } else {
            if (sdk < Build.VERSION_CODES.M) {
                calendarView.setBackgroundColor(Color.WHITE);
                drawerList.setBackgroundColor(Color.WHITE);
            } else {
                calendarView.setBackgroundColor(getColor(R.color.grey_100));
                drawerList.setBackgroundColor(getColor(R.color.grey_100));
            }

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Both menu resources inflate into the same menu, so their items appear together in one
        // action bar.
        menuInflater.inflate(R.menu.ab_settings, menu);
        menuInflater.inflate(R.menu.user, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Activate options menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Let the drawer toggle handle the home button first
        boolean drawerOpen;
        // The home button goes to drawerToggle.g() only when drawerToggle.e is true; in that case
        // the method returns true without reaching the switch below.
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.e) {
            drawerToggle.g();
            drawerOpen = true;
        } else {
            drawerOpen = false;
        }
        if (drawerOpen) {
            // With no reminders loaded, c(false) is called on the drawer and the emptyList
            // snackbar is shown.
            if (notes == null || notes.isEmpty()) {
                drawerLayout.c(false);
                Snackbar.k(mainContent, getString(R.string.emptyList), Snackbar.LENGTH_SHORT).l();
            }
            return true;
        }


        switch (item.getItemId()) {

            case R.id.action_sync_dialog:
                final Dialog dialog;
                // DARKTHEME picks the platform material dialog theme in dark or light form.
                if (defaultPrefs.getBoolean("DARKTHEME", false)) {

                    dialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Dialog);


                } else {

                    dialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog);

                }
                dialog.setContentView(R.layout.dialog_sync);
                dialog.setCancelable(true);

                dialog.setTitle(R.string.backup_title);

                Button btn_import = dialog.findViewById(R.id.btn_import);
                // Each button listener receives both this activity and the dialog;
                // DeleteClickListener, for one, dismisses the dialog after showing its own prompt.
                btn_import.setOnClickListener(new SignInCheckClickListener(this, dialog));
                Button btn_export = dialog.findViewById(R.id.btn_export);
                btn_export.setOnClickListener(new BackupClickListener(this, dialog));

                Button btn_delete = dialog.findViewById(R.id.btn_delete);
                btn_delete.setOnClickListener(new DeleteClickListener(this, dialog));

                dialog.show();
                break;
            case R.id.action_new_note:
                Intent noteIntent = new Intent(this, ActionActivity.class);
                noteIntent.putExtra("useExistingNote", false);
                // The selected date travels as epoch milliseconds under DATE, and useExistingNote
                // false marks a new note.
                noteIntent.putExtra("DATE", calendarView.getSelectedDate().getTime());
                startActivity(noteIntent);
                break;
            case R.id.action_alarm_list:
                startActivity(new Intent(this, ListActivity.class));
                break;
            case R.id.action_settings:
                Intent intent = new Intent(this,
                        SettingsActivity.class);
                startActivity(intent);

        }
        // Every item, handled above or not, still reaches the superclass call, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * When using the ActionBarDrawerToggle, you must call it during
     * onPostCreate() and onConfigurationChanged()...
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.f();
    }
}
