/* Stand-in for FirebaseUI's AuthUI: the sign-in UI bound to an app, and its provider configs. */
package c.c.a.a;

import android.os.Bundle;

import c.d.c.d_2;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

public class b_2 {
    /** Ids of the supported sign-in providers. */
    public static final Set<String> c_4 = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("password", "google.com")));
    /** One sign-in UI per app. */
    public static final IdentityHashMap<d_2, b_2> e = new IdentityHashMap<>();

    /** The app this UI signs in to. */
    public final d_2 a;

    public b_2(d_2 app) {
        a = app;
    }

    /** A sign-in provider config; the sign-in screen offers email only. */
    public static class a_2 {
        /** The provider id. */
        public final String d;

        /** The provider's parameters are not used by this stand-in; the third argument is always null. */
        public a_2(String providerId, Bundle params, Object unused) {
            d = providerId;
        }

        /** Builder of the Google provider config. */
        public static class c_2 {
            public a_2 a() {
                return new a_2("google.com", new Bundle(), null);
            }
        }
    }
}
