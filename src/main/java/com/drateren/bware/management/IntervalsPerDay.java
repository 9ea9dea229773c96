/*
 * Reading intervals, each with an integer code equal to four times its hours (EVERY_6_HOURS is 24)
 * and a display label.
 */
package com.drateren.bware.management;

public enum IntervalsPerDay {
    EVERY_HOUR(4),EVERY_2_HOURS(8),EVERY_3_HOURS(12),EVERY_4_HOURS(16),EVERY_6_HOURS(24),
    EVERY_8_HOURS(32), EVERY_12_HOURS(48),EVERY_24_HOURS(96);
    private int code;

    IntervalsPerDay(int code) {
        this.code = code;
    }


    public int getCode() {
        return code;
    }

    /**
     * Linear search over the constants; a code that is not listed, such as 5, returns null.
     */
    public static IntervalsPerDay fromInt(int value) {
        for(IntervalsPerDay t:IntervalsPerDay.values()) {
            if(t.getCode() == value)
                return t;
        }
        return null;
    }

    @Override
    public String toString() {
        switch (this) {
            case EVERY_HOUR:
                return "Hourly readings";
            case EVERY_2_HOURS:
                return "One reading at every 2 hours";
            case EVERY_3_HOURS:
                return "One reading at every 3 hours";
            case EVERY_4_HOURS:
                return "One reading at every 4 hours";
            case EVERY_6_HOURS:
                return "One reading at every 6 hours";
            case EVERY_8_HOURS:
                return "One reading at every 8 hours";
            case EVERY_12_HOURS:
                return "One reading at every 12 hours";
            case EVERY_24_HOURS:
                return "Daily readings";
        }
        // Every constant has a case above, so this return only satisfies Java's rule that the
        // method must return a value.
        return "Unknown";
    }
}
