package app.calendar;

/**
 * Listener for calendar events; DefaultCalendarListener is its no-op base.
 */
public interface CalendarListener {
}
