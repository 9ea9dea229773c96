/*
 * Security types, each with a fixed numeric code that WifiNetworkInfo writes into its Parcel as
 * one byte.
 */
package com.drateren.hm6.wifi;

public enum WifiSecurity {
    OPEN(0),
    WEP(1),
    WPA_PSK(2),
    WPA2_PSK(3),
    WPA_WPA2_PSK(4),
    WPA2_ENTERPRISE(5),
    WPA3_PSK(6);

    private int code;

    WifiSecurity(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Scans every value in turn. A code that matches none, such as 7, gives null.
     */
    public static WifiSecurity fromInt(int i) {
        WifiSecurity[] types = WifiSecurity.values();
        for(WifiSecurity t: types) {
            if(t.getCode() == i) {
                return t;
            }
        }
        return null;
    }
}
