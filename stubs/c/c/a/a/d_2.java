/* Stand-in for FirebaseUI's sign-in error (FirebaseUiException). */
package c.c.a.a;

import java.io.Serializable;

public class d_2 implements Serializable {
    /** The error code. */
    public final int d;

    public d_2(int code) {
        d = code;
    }
}
