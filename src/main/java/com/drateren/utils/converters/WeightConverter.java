/*
 * Converts pounds and kilograms using 0.45359 kg per pound, so 10 lbs gives 4.5359 kg.
 */
package com.drateren.utils.converters;

public class WeightConverter {

    public static double PoundsToKilograms(double pounds) {
        return pounds * 0.45359;
    }

    public static double KilogramsToPounds(double kilos) {
        return kilos / 0.45359;
    }

}
