package app.calendar;

/**
 * No op base implementation
 */
public class DefaultCalendarListener implements CalendarListener {
}
