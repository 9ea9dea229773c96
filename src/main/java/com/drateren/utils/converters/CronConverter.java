package com.drateren.utils.converters;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class CronConverter {

    // Reads the hour field of a cron expression
    public static List<Integer> extractHours(String cron) {
        List<Integer> hours = new ArrayList<>();

        // Fields are split on single spaces, so doubled spaces between fields yield empty entries
        // and change the count.
        String[] cronList = cron.trim().split(" ");

        // There have to be 6 fields in the cron format
        if (cronList.length != 6) {
            throw new IllegalArgumentException();
        }
        // Read hours - n int separated with ,
        String[] hourList = cronList[2].split(",");

        for (String hour: hourList) {
            hours.add(Integer.parseInt(hour));
        }

        return hours;
    }

    // Builds a cron expression firing at minute 0 of each given hour
    public static String setHours(List<Integer> hours) {
        // Seconds and minutes are fixed at 0, e.g. [6,18] gives "0 0 6,18 ? * *".
        StringBuilder cron = new StringBuilder("0 0 ");

        // There has to be at least one hour passed as argument
        if (hours.size() == 0) {
            throw new IllegalArgumentException();
        }

        for (int i = 0; i < hours.size(); i++) {
            cron.append(hours.get(i));
            if (i != hours.size()-1) {
                cron.append(",");
            }
        }

        cron.append(" ? * *");
        return cron.toString();
    }

    /**
     * Raw offset ignores daylight saving. Adding 24 before the modulo maps negative offsets into
     * 0..23, e.g. UTC-5 gives 19.
     */
    public static int getHourOffsetBetweenLocalAndUtc() {
        int mSecOffset = TimeZone.getDefault().getRawOffset();

        return (int) ((TimeUnit.MILLISECONDS.toHours(mSecOffset) + 24) % 24);
    }
}
