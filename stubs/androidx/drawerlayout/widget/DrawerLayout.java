/* Stand-in for the support library's DrawerLayout: the child with layout_gravity "start" is the drawer. */
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;

    /** Told when the drawer opens (b) or closes (d). */
    public interface DrawerListener {
        void b(View drawerView);

        void d(View drawerView);
    }

    private DrawerListener listener;
    private int lockMode = LOCK_MODE_UNLOCKED;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawer = drawer();
        if (drawer != null) {
            // The drawer is set GONE here, while the library keeps drawers in the layout and
            // slides them off screen.
            drawer.setVisibility(GONE);
        }
    }

    private View drawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
            // Only a start-gravity child counts, while the library also treats end, left and right
            // children as drawers.
            if (gravity != LayoutParams.UNSPECIFIED_GRAVITY && (gravity & Gravity.START) == Gravity.START) {
                return child;
            }
        }
        return null;
    }

    public void setDrawerLockMode(int mode) {
        lockMode = mode;
        if (mode == LOCK_MODE_LOCKED_CLOSED) {
            c(false);
        }
    }

    public int getDrawerLockMode() {
        return lockMode;
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        View drawer = drawer();
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void open() {
        View drawer = drawer();
        if (drawer != null && !isOpen()) {
            drawer.setVisibility(VISIBLE);
            if (listener != null) {
                listener.b(drawer);
            }
        }
    }

    /** Closes the drawer (animate is ignored). */
    public void c(boolean animate) {
        if (isOpen()) {
            View drawer = drawer();
            drawer.setVisibility(GONE);
            if (listener != null) {
                listener.d(drawer);
            }
        }
    }
}
