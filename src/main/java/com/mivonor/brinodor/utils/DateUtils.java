/*
 * Gives a month's length from a cleared Calendar, so the result depends only on the given year and
 * month and not on today's date.
 */
package com.mivonor.brinodor.utils;

import java.util.Calendar;

/**
 * Calendar helpers for the date picker.
 */
public class DateUtils {

    /**
     * Number of days in a month, with month counted from 1, e.g. (2024, 2) gives 29.
     */
    public static int getDayCount(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current day of month, so a day such as the 31st cannot push a shorter
        // month into the next one.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Calendar counts months from 0, so month 2 becomes index 1, February.
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
