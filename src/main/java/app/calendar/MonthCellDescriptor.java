/*
 * Describes one day cell of a month grid: its date, its display value, flags for month membership,
 * selectability, selection, highlight and today, and a RangeState marking its place in a range.
 */
package app.calendar;

import java.util.Date;

public class MonthCellDescriptor {
    public final Date date;
    public final boolean isCurrentMonth;
    public final boolean isSelectable;
    /**
     * Only isSelected, isHighlighted and rangeState are non-final, so only these can change after
     * construction.
     */
    public boolean isSelected;
    public boolean isHighlighted;
    public final boolean isToday;
    public final int value;
    public RangeState rangeState;

    /**
     * The parameters run isSelected, isToday, isHighlighted, which is not the field order, so
     * positional arguments must follow this signature.
     */
    public MonthCellDescriptor(Date date, boolean isCurrentMonth, boolean isSelectable,
                               boolean isSelected, boolean isToday, boolean isHighlighted, int value,
                               RangeState rangeState) {
        this.date = date;
        this.isCurrentMonth = isCurrentMonth;
        this.isSelectable = isSelectable;
        this.isHighlighted = isHighlighted;
        this.isSelected = isSelected;
        this.isToday = isToday;
        this.value = value;
        this.rangeState = rangeState;
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MonthCellDescriptor{");
        sb.append("date=").append(date);
        sb.append(", value=").append(value);
        sb.append(", isCurrentMonth=").append(isCurrentMonth);
        sb.append(", isSelected=").append(isSelected);
        sb.append(", isToday=").append(isToday);
        sb.append(", isSelectable=").append(isSelectable);
        sb.append(", isHighlighted=").append(isHighlighted);
        sb.append(", rangeState=").append(rangeState);
        sb.append('}');
        return sb.toString();
    }
}
