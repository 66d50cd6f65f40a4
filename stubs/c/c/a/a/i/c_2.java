/* Stand-in for FirebaseUI's helper that builds the Intent starting a sign-in screen. */
package c.c.a.a.i;

import android.content.Context;
import android.content.Intent;

import c.c.a.a.h.a.b_2;

public class c_2 {
    public static Intent L(Context context, Class<?> activity, b_2 flowParams) {
        return new Intent(context, activity).putExtra("extra_flow_params", flowParams);
    }
}
