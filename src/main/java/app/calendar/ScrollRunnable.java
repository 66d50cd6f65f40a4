/*
 * Packages a scroll of a CalendarPickerView to a fixed position as a Runnable, so the scroll can
 * be posted and run later.
 */
package app.calendar;

import com.squareup.timessquare.CalendarPickerView;

public class ScrollRunnable implements Runnable {

    public final CalendarPickerView view;
    public final int position;
    public final boolean smoothScroll;

    public ScrollRunnable(CalendarPickerView view, int position, boolean smoothScroll) {
        this.view = view;
        this.position = position;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void run() {
        // smoothScroll picks an animated scroll; otherwise setSelection jumps straight to the
        // position.
        if (smoothScroll) {
            view.smoothScrollToPosition(position);
        } else {
            view.setSelection(position);
        }
    }
}
