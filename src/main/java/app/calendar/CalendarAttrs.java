/*
 * Holds one constant int array of attribute ids; the final class has no other members.
 */
package app.calendar;

public final class CalendarAttrs {

  // Styleable attribute resource ids
  public static final int[] attrs = {
          16842964,
          2130969412,
          2130969413,
          2130969414,
          2130969415,
          2130969416,
          2130969417,
          2130969418,
          2130969426
  };
}
