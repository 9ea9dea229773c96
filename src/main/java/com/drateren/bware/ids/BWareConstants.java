/*
 * Groups the string keys for calibration, reference weight, Bluetooth and Wi-Fi addresses,
 * Bluetooth name and monitor id, so code that stores these values and code that reads them use one
 * spelling.
 */
package com.drateren.bware.ids;

public class BWareConstants {
    public static final String JUST_HM6_CALIBRATION = "just_hm6_calibration";
    public static final String REFERENCE_WEIGHT = "reference_weight";

    public static final String BLUETOOTH_MAC_ADDRESS     = "bluetooth_mac_address";
    public static final String WIFI_MAC_ADDRESS          = "wifi_mac_address";
    public static final String BLUETOOTH_NAME = "bluetooth_name";
    public static final String MONITOR_ID = "monitor_id";

}
