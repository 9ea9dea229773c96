/*
 * Calendar and Date helpers for day boundaries, quarter-hour rounding, and a fixed "yyyy-MM-dd
 * HH:mm:ss" text form that is always written and read in UTC.
 */
package com.drateren.utils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeUtils {

    /**
     * Zeroes hour, minute and second in the calendar's own time zone; milliseconds keep whatever
     * value they had.
     */
    public static void setDateMidnight(Calendar cal) {
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH),
                0, 0, 0);
    }

    public static void setDateMidnightNextDay(Calendar cal) {
        // Rounds up to the next midnight: 00:01 on the 5th becomes 00:00 on the 6th, while
        // 00:00:30 stays on the 5th because seconds are not checked.
        if (cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.MINUTE) != 0) {
            cal.add(Calendar.DATE, 1);
        }
        setDateMidnight(cal);
    }

    public static Date roundTo15Minutes(Date date) {
        // A null date rounds the current time.
        Date dateToRound = date != null ? date : new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateToRound);
        // Seconds are ignored and residuals of 8 or more round up: 10:07:59 becomes 10:00, 10:08
        // becomes 10:15, and 10:53 becomes 11:00 as add carries into the hour.
        int residual = cal.get(Calendar.MINUTE) % 15;
        cal.add(Calendar.MINUTE, (residual < 8 ? -residual : 15 - residual));
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public static class ISO8601DateFormat {
        //Format always in UTC
        public static String format(Date date) {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(date);
            return String.format("%04d-%02d-%02d %02d:%02d:%02d",
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH) + 1,
                    cal.get(Calendar.DAY_OF_MONTH),
                    cal.get(Calendar.HOUR_OF_DAY),
                    cal.get(Calendar.MINUTE),
                    cal.get(Calendar.SECOND)
            );
        }

        //Read dateTime saved in UTC
        public static Date parse(String dateTime) throws ParseException {
            // Reads fixed positions of "yyyy-MM-dd HH:mm:ss" without checking the separators;
            // milliseconds keep the current time's value from getInstance. Any substring or number
            // error is rethrown as ParseException at offset 0.
            try {
                Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                cal.set(Calendar.YEAR, Integer.parseInt(dateTime.substring(0, 4)));
                cal.set(Calendar.MONTH, Integer.parseInt(dateTime.substring(5, 7)) - 1);
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateTime.substring(8, 10)));
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(dateTime.substring(11, 13)));
                cal.set(Calendar.MINUTE, Integer.parseInt(dateTime.substring(14, 16)));
                cal.set(Calendar.SECOND, Integer.parseInt(dateTime.substring(17, 19)));
                return cal.getTime();
            } catch (Exception e) {
                throw new ParseException("Error parsing", 0);
            }
        }
    }
}
