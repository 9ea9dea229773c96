/*
 * Decodes a beacon's service data: a little-endian 4-byte signed count divided by 1000 gives the
 * weight, so 2500 gives 2.5, then one signed byte gives the temperature.
 */
package com.drateren.hm6;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HM6BeaconDataDecoder {
    final private double weight;
    final private int temperature;

    public HM6BeaconDataDecoder(byte[] serviceData) {
        ByteBuffer buffer = ByteBuffer.wrap(serviceData);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int weight_grams = buffer.getInt();
        weight = (float) weight_grams / 1000.0f;
        // Needs at least five bytes, or ByteBuffer throws BufferUnderflowException; the byte is
        // signed, from -128 to 127.
        temperature = buffer.get();

    }

    public double getTemperature() {
        return (double) temperature;
    }

    public double getWeight() {
        return weight;
    }
}
