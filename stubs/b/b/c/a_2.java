/* Stand-in for the support library's action bar, wrapping android.app.ActionBar. */
package b.b.c;

import android.app.ActionBar;
import android.widget.SpinnerAdapter;

public class a_2 {
    /** Listener of the list navigation; it declares no callback. */
    public interface c_2 {
    }

    public final ActionBar bar;

    public a_2(ActionBar bar) {
        this.bar = bar;
    }

    public void n(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }

    public void m(boolean homeAsUp) {
        bar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void q(boolean enabled) {
        bar.setHomeButtonEnabled(enabled);
    }

    public void s(int mode) {
        bar.setNavigationMode(mode);
    }

    /** Sets the drop-down entries; as c_2 has no callback, a selection is not consumed. */
    public void r(SpinnerAdapter adapter, c_2 listener) {
        bar.setListNavigationCallbacks(adapter, (position, id) -> false);
    }

    public void t(int position) {
        bar.setSelectedNavigationItem(position);
    }

    public void w(CharSequence title) {
        bar.setTitle(title);
    }
}
