/* Stand-in for the support library's ActivityCompat: asks for permissions. */
package b.i.b;

import android.app.Activity;
import android.os.Build;

public class a_2 {

    /** Asks for {@code permissions}; the answer comes to onRequestPermissionsResult with {@code code}. */
    public static void c(Activity activity, String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) activity.requestPermissions(permissions, code);
    }
}
