/* Stand-in for the support library's base activity (AppCompatActivity), on android.app.Activity. */
package b.b.c;

import android.app.ActionBar;
import android.app.Activity;
import android.widget.Toolbar;

public class i_2 extends Activity {
    /** Leaves the screen the way plain Back does, skipping a subclass's onBackPressed. */
    public final Back h = new Back();

    /** Returns the helper that makes a toolbar the action bar. */
    public Delegate F() {
        return new Delegate();
    }

    /** Returns the action bar, or null when there is none. */
    public a_2 G() {
        ActionBar bar = getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    public final class Delegate {
        public void y(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public final class Back {
        public void a() {
            i_2.super.onBackPressed();
        }
    }
}
