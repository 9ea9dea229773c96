/*
 * FromUnit normalises a reading into a base unit and ToUnit converts a base value back out. Both
 * match the unit string case-insensitively and hand the arithmetic to the Distance, Speed,
 * Temperature and Weight converters. The base units are Celsius, kilograms, kilometres, km/h and
 * millimetres. A unit with no branch, including "K" and "km/h", returns the value unchanged, and a
 * null unit string throws NullPointerException at the first equalsIgnoreCase.
 */
package com.drateren.utils.converters;

public class UnitConverter {

    public static final String CELSIUS_UNIT = "C";
    public static final String FAHRENHEIT_UNIT = "F";
    public static final String KELVIN_UNIT = "K";
    public static final String KILOGRAM_UNIT = "kg";
    public static final String POUNDS_UNIT = "lbs";
    /**
     * "m" is the miles tag here, so FromUnit(1, "M") returns 1.609344 kilometres; "m/h" is a
     * separate tag because equalsIgnoreCase compares the whole string.
     */
    public static final String MILES_UNIT = "m";
    public static final String KM_PER_HOUR_UNIT = "km/h";
    public static final String MILES_PER_HOUR_UNIT = "m/h";
    public static final String INCH_UNIT = "in";

    public static double FromUnit(double val, String fromUnit) {
        if (fromUnit.equalsIgnoreCase(CELSIUS_UNIT)) {
            // Celsius values above 200 are shifted down by 273.1, so 293.1 becomes about 20 while
            // 25 passes unchanged.
            if (val > 200) val = val - 273.1;
            return val;
        }
        if (fromUnit.equalsIgnoreCase(FAHRENHEIT_UNIT)) {
            return TemperatureConverter.FahrenheitToCelsius(val);
        }
        if (fromUnit.equalsIgnoreCase(POUNDS_UNIT)) {
            return WeightConverter.PoundsToKilograms(val);
        }
        if (fromUnit.equalsIgnoreCase(KILOGRAM_UNIT)) {
            return val;
        }
        if (fromUnit.equalsIgnoreCase(MILES_UNIT)) {
            return DistanceConverter.MilesToKilometers(val);
        }
        if (fromUnit.equalsIgnoreCase(MILES_PER_HOUR_UNIT)) {
            return SpeedConverter.MilesPerHourToKilometersPerHour(val);
        }
        if (fromUnit.equalsIgnoreCase(INCH_UNIT)) {
            return DistanceConverter.InchesToMillimeters(val);
        }
        return val;
    }

    /**
     * Mirror of FromUnit: the input is taken in the base unit and the same tag selects the
     * outgoing conversion.
     */
    public static double ToUnit(double val, String toUnit) {
        if (toUnit.equalsIgnoreCase(CELSIUS_UNIT)) {
            if (val > 200) val = val - 273.1;
            return val;
        }
        if (toUnit.equalsIgnoreCase(FAHRENHEIT_UNIT)) {
            return TemperatureConverter.CelsiusToFahrenheit(val);
        }
        if (toUnit.equalsIgnoreCase(POUNDS_UNIT)) {
            return WeightConverter.KilogramsToPounds(val);
        }
        if (toUnit.equalsIgnoreCase(KILOGRAM_UNIT)) {
            return val;
        }
        if (toUnit.equalsIgnoreCase(MILES_UNIT)) {
            return DistanceConverter.KilometersToMiles(val);
        }
        if (toUnit.equalsIgnoreCase(MILES_PER_HOUR_UNIT)) {
            return SpeedConverter.KilometersPerHourToMilesPerHour(val);
        }
        if (toUnit.equalsIgnoreCase(INCH_UNIT)) {
            return DistanceConverter.MillimetersToInches(val);
        }
        return val;
    }


}
