/*
 * Adds a live reading's weight, as a scaled double, and its temperature, as a 16-bit short, to a
 * device response.
 */
package com.drateren.beeprotocol;

public class BReadCurrentResponse extends BDeviceCommunicationResponse {
    private double weight;
    private short temperature;

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setTemperature(short temperature) {
        this.temperature = temperature;
    }
}
