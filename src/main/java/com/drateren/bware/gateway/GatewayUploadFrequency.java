/*
 * Holds a description and a duration in seconds, read through two getters; both fields are
 * package-private.
 */
package com.drateren.bware.gateway;

public class GatewayUploadFrequency {
    String description;
    int seconds;

    public int getSeconds() {
        return seconds;
    }

    public String getDescription() {
        return description;
    }
}
