/* Stand-in for Firebase Authentication: holds the user signed in in this process. */
package com.google.firebase.auth;

import c.d.c.o.r;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** The signed-in user, or null. */
    public r f;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }
}
