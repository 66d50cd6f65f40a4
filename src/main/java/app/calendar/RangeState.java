/*
 * Four positions a cell can hold in a range; MonthCellDescriptor.rangeState stores one.
 */
package app.calendar;

public enum RangeState {
    NONE, FIRST, MIDDLE, LAST;
}
