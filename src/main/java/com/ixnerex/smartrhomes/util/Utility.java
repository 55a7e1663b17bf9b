/*
 * Date arithmetic for how far back the date calendar may reach.
 */
package com.ixnerex.smartrhomes.util;

import java.util.Calendar;

public class Utility {

    /**
     * The number of days from the first day of the month monthOffset months before or at this one
     * (0 or negative) to today, which is how far back the date calendar lets the user pick. On
     * 15 March 2025, getTotalNoOfDays(-1) is 42 (back to 1 February) and getTotalNoOfDays(0) is 14.
     */
    public static int getTotalNoOfDays(int monthOffset) {
        // Both calendars carry the current time of day, but the loop compares only year and day of
        // year, so the hour never counts.
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        // add clamps the day to a shorter month: the 31st minus one month gives the previous
        // month's last day, and setting day 1 then stays in that month.
        first.add(Calendar.MONTH, monthOffset);
        first.set(Calendar.DAY_OF_MONTH, 1);
        int days = 0;
        // Counted a day at a time so daylight-saving changes do not shorten a day.
        while (first.get(Calendar.YEAR) != today.get(Calendar.YEAR) || first.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)) {
            first.add(Calendar.DATE, 1);
            days++;
        }
        return days;
    }
}
