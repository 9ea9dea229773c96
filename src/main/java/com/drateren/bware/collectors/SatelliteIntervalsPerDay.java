/*
 * Maps each upload interval to an integer code that counts quarter hours, so an hour is 4 and a
 * day is 96. fromInt turns a code back into its constant, and toString gives the text for each
 * choice.
 */
package com.drateren.bware.collectors;

/**
 * Reading intervals for satellite uploads; each code is the interval length in quarter hours.
 */
public enum SatelliteIntervalsPerDay {
    EVERY_HOUR(4),
    EVERY_2_HOURS(8),
    EVERY_3_HOURS(12),
    EVERY_4_HOURS(16),
    EVERY_6_HOURS(24),
    EVERY_8_HOURS(32),
    EVERY_12_HOURS(48),
    EVERY_24_HOURS(96);


    /**
     * Interval length in quarter hours. Dividing 96 by it gives readings per day: EVERY_6_HOURS
     * has 24, and 96 / 24 = 4 readings.
     */
    private int code;
    SatelliteIntervalsPerDay(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
    /**
     * Scans the constants in declaration order and returns the one whose code equals the argument;
     * the codes are distinct, so at most one matches. Any other value, such as 5 or 0, yields
     * null, so callers must check the result.
     */
    public static SatelliteIntervalsPerDay fromInt(int code){

        SatelliteIntervalsPerDay[] values = SatelliteIntervalsPerDay.values();

        for(SatelliteIntervalsPerDay satelliteFrequencies : values){
            if(satelliteFrequencies.getCode() == code){
                return satelliteFrequencies;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        String satelliteIntervalStr;
        // None of the eight constants reaches the default branch, but it keeps the local
        // definitely assigned for the compiler.
        switch (this){

            case EVERY_HOUR:
                satelliteIntervalStr = "Hourly readings";
                break;
            case EVERY_2_HOURS:
                satelliteIntervalStr = "One reading at every 2 hours";
                break;
            case EVERY_3_HOURS:
                satelliteIntervalStr = "One reading at every 3 hours";
                break;
            case EVERY_4_HOURS:
                satelliteIntervalStr = "One reading at every 4 hours";
                break;
            case EVERY_6_HOURS:
                satelliteIntervalStr = "One reading at every 6 hours";
                break;
            case EVERY_8_HOURS:
                satelliteIntervalStr = "One reading at every 8 hours";
                break;
            case EVERY_12_HOURS:
                satelliteIntervalStr = "One reading at every 12 hours";
                break;
            case EVERY_24_HOURS:
                satelliteIntervalStr = "Daily readings";
                break;
            default:
                satelliteIntervalStr = "Unknown";
                break;
        }
        return satelliteIntervalStr;
    }
}
