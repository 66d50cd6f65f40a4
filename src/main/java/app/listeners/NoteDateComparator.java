/*
 * Raw Comparator shared through INSTANCE that casts both arguments to Reminder and orders them by
 * timeMillis; any other type throws ClassCastException.
 */
package app.listeners;


import java.util.Comparator;

public final class NoteDateComparator implements Comparator {
    public NoteDateComparator() {

    }

    public static final NoteDateComparator INSTANCE = new NoteDateComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        Reminder r1 = (Reminder) o1;
        Reminder r2 = (Reminder) o2;
        return r1.compareTo(r2);
    }
}
