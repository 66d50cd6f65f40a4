/* Stand-in for FirebaseUI's sign-in response (IdpResponse), carried in the result Intent. */
package c.c.a.a;

import android.content.Intent;

import java.io.Serializable;

public class e_2 implements Serializable {
    private static final String EXTRA = "extra_idp_response";

    /** The error, or null. */
    public final d_2 i;

    public e_2(d_2 error) {
        i = error;
    }

    /** The response carried by a sign-in result, or null. */
    public static e_2 b(Intent data) {
        return data == null ? null : (e_2) data.getSerializableExtra(EXTRA);
    }

    /** A result Intent carrying this response. */
    public Intent toIntent() {
        return new Intent().putExtra(EXTRA, this);
    }
}
