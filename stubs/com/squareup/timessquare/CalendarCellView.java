/* Stand-in for the times-square calendar's day cell view. */
package com.squareup.timessquare;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

import app.calendar.MonthCellDescriptor;

/**
 * One day of the month grid; shows the day number and colours it by the cell's state.
 */
public class CalendarCellView extends TextView {

    /** The day this cell shows. */
    public MonthCellDescriptor state;

    public CalendarCellView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
    }

    /**
     * Binds the cell to a day and colours it: selected blue with white text, today bold red,
     * days that cannot be selected grey; days of the next or previous month stay blank.
     */
    public void setState(MonthCellDescriptor state, int textColor) {
        this.state = state;
        setText(state.isCurrentMonth ? String.valueOf(state.value) : "");
        setEnabled(state.isSelectable);
        setTypeface(null, state.isToday ? Typeface.BOLD : Typeface.NORMAL);
        setBackgroundColor(state.isSelected ? 0xFF1E88E5 : Color.TRANSPARENT);
        if (state.isSelected) {
            setTextColor(Color.WHITE);
        } else if (state.isToday) {
            setTextColor(0xFFE53935);
        } else if (!state.isSelectable) {
            setTextColor(Color.GRAY);
        } else {
            setTextColor(textColor);
        }
    }
}
