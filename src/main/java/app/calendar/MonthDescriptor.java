/*
 * Describes one month by month number, year, a Date and a display label; only label can be
 * reassigned after construction.
 */
package app.calendar;

import java.util.Date;

public class MonthDescriptor {

    public final int month;
    public final int year;
    public final Date date;
    public String label;

    public MonthDescriptor(int month, int year, Date date, String label) {
        this.month = month;
        this.year = year;
        this.date = date;
        this.label = label;
    }

    /**
     * The text form shows label, month and year but leaves out date.
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MonthDescriptor{");
        sb.append("label='").append(label).append('\'');
        sb.append(", month=").append(month);
        sb.append(", year=").append(year);
        sb.append('}');
        return sb.toString();
    }
}
