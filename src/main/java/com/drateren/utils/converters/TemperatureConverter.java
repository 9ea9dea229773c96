/*
 * Converts between Celsius and Fahrenheit by F = C × 1.8 + 32 and its inverse, so 100 °C gives 212
 * °F.
 */
package com.drateren.utils.converters;

public class TemperatureConverter {

    public static double CelsiusToFahrenheit(double celcius) {
        return celcius * 1.8 + 32;
    }

    public static double FahrenheitToCelsius(double fahrenheit) {
        return (fahrenheit - 32) / 1.8;
    }

}
