/* Stand-in for FirebaseApp: the default app, given the app context at start-up by FirebaseInitProvider. */
package c.d.c;

import android.content.Context;

public class d_2 {
    private static d_2 defaultApp;

    /** The application context. */
    public final Context a;
    /** The app's name. */
    public final String b;

    private d_2(Context context, String name) {
        a = context;
        b = name;
    }

    /** Makes (or replaces) the default app for the given context. */
    public static d_2 initializeApp(Context context) {
        Context appContext = context.getApplicationContext();
        defaultApp = new d_2(appContext != null ? appContext : context, "[DEFAULT]");
        return defaultApp;
    }

    /** The default app. */
    public static d_2 c() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    /** Checks that this app has not been replaced by a newer default app. */
    public void a() {
        if (this != defaultApp) {
            throw new IllegalStateException("FirebaseApp " + b + " was deleted");
        }
    }
}
