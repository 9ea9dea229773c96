/*
 * Status values, each paired with a fixed numeric code for converting to and from an int.
 */
package com.drateren.hm6.wifi;

public enum WifiStatus {
    OK(0),
    FAILED(1),
    UNKNOWN(2),
    PROGRESS(3),
    CONNECTED(4);

    private int code;
    WifiStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
    /**
     * Returns null for a code that no value has, such as 5.
     */
    public static WifiStatus fromInt(int i) {
        WifiStatus[] types = WifiStatus.values();
        for(WifiStatus t: types) {
            if(t.getCode() == i) {
                return t;
            }
        }
        return null;
    }
}
