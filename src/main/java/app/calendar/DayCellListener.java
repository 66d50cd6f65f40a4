package app.calendar;

import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

/**
 * Listener for the calendar view day cells
 */
public interface DayCellListener {

    /**
     * Called when a day cell is bound to its date, so the cell can be customised.
     */
    void onDateCellBound(CalendarCellView cellView, Date date);

}
