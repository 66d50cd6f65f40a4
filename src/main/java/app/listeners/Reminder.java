/*
 * Serializable note record with public fields, filled by the full constructor or left at default
 * values by the empty one. Instances compare by timeMillis.
 */
package app.listeners;

import java.io.Serializable;
import java.util.Calendar;

public class Reminder implements Serializable, Comparable<Reminder> {
    /**
     * notificationId is also the notification cancelled when a note is deleted and the item id
     * that ReminderAdapter reports.
     */
    public int notificationId;
    public String title;
    public boolean hasDate;
    public String comment;
    public long timeMillis;
    public boolean reminderSet;
    public boolean completed;
    public boolean pinned;
    public int repeatType;
    public String link;
    public String attachment;

    public Reminder(int notificationId, String title, boolean hasDate, String comment, long timeMillis, boolean reminderSet, boolean completed, boolean pinned, int repeatType, String link, String attachment) {
        this.notificationId = notificationId;
        this.title = title;
        this.hasDate = hasDate;
        this.comment = comment;
        this.timeMillis = timeMillis;
        this.reminderSet = reminderSet;
        this.completed = completed;
        this.pinned = pinned;
        this.repeatType = repeatType;
        this.link = link;
        this.attachment = attachment;
    }

    public Reminder() {

    }

    @Override
    public int compareTo(Reminder o) {
        // Two Calendars compare by their millisecond instants, so 1000 sorts before 2000. The sign
        // matches Long.compare(timeMillis, o.timeMillis), and a null o throws
        // NullPointerException.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(this.timeMillis);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(o.timeMillis);
        return cal1.compareTo(cal2);
    }
}
