/*
 * Computes local-midnight boundaries in the default time zone: getDayBegin zeroes the time fields
 * of the current moment, and getBeginDayOfTomorrow builds on that result.
 */
package com.lorvitec.chongjiapplication.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * Today at 00:00:00.000, local time.
     */
    public static Date getDayBegin() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /**
     * Tomorrow at 00:00:00.000, local time.
     */
    public static Date getBeginDayOfTomorrow() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getDayBegin());
        // Adding through Calendar rolls the month and year over, so a call on 31 December gives 1
        // January of the next year.
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return cal.getTime();
    }
}
