/* Stand-in for the support library's ActionBarDrawerToggle. */
package b.b.c;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class b_2 implements DrawerLayout.DrawerListener {
    /** Reaches the action bar that shows the indicator. */
    public final Delegate a;
    /** Whether the home button acts as the drawer indicator. */
    public boolean e = true;
    private final DrawerLayout layout;
    private final int openRes;
    private final int closeRes;

    public b_2(Activity activity, DrawerLayout layout, int openRes, int closeRes) {
        this.a = new Delegate(activity);
        this.layout = layout;
        this.openRes = openRes;
        this.closeRes = closeRes;
    }

    /** Drawer opened. */
    @Override
    public void b(View view) {
        f();
    }

    /** Drawer closed. */
    @Override
    public void d(View view) {
        f();
    }

    /** Syncs the indicator's description with the drawer state. */
    public void f() {
        ActionBar bar = a.e();
        if (bar != null && e) {
            bar.setHomeActionContentDescription(layout.isOpen() ? closeRes : openRes);
        }
    }

    /** Closes an open drawer, otherwise opens it unless it is locked closed. */
    public void g() {
        if (layout.isOpen()) {
            layout.c(false);
        } else if (layout.getDrawerLockMode() != DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            layout.open();
        }
    }

    public static final class Delegate {
        private final Activity activity;

        Delegate(Activity activity) {
            this.activity = activity;
        }

        /** Re-reads the activity's action bar. */
        public ActionBar e() {
            return activity.getActionBar();
        }
    }
}
