/*
 * Converts speeds between mph and km/h using 1.609344 kilometres per mile, so 60 mph gives about
 * 96.56 km/h.
 */
package com.drateren.utils.converters;

public class SpeedConverter {

    public static double MilesPerHourToKilometersPerHour(double miles) {
        return miles * 1.609344;
    }

    public static double KilometersPerHourToMilesPerHour(double km) {
        return km / 1.609344;
    }

}
