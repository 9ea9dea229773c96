/*
 * Static conversions between inches and millimetres and between miles and kilometres; 0.0393700787
 * is inches per millimetre, so 1 inch divides to about 25.4 mm.
 */
package com.drateren.utils.converters;

public class DistanceConverter {

    public static double InchesToMillimeters(double inches) {
        return inches / 0.0393700787;
    }

    public static double MillimetersToInches(double mm) {
        return mm * 0.0393700787;
    }

    public static double MilesToKilometers(double miles) {
        return miles * 1.609344;
    }

    public static double KilometersToMiles(double km) {
        return km / 1.609344;
    }

}
