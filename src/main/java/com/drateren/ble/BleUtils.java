package com.drateren.ble;

import android.bluetooth.BluetoothGatt;

public class BleUtils {

    /**
     * Unsigned little-endian value of the whole array (at most 4 bytes count).
     */
    public static int fromCharValue(byte[] value) {
        return fromCharValue(value, 0, value.length);
    }

    public static int fromCharValue(byte[] value, int offset, int length) {
        int result = 0;
        for (int i = offset + length - 1; i >= offset; i--) {
            result = result << 8 | value[i] & 0xFF;
        }
        return result;
    }

    /**
     * Firmware version text "major.minor" (NUL padded) to (major << 8) | minor; 0 when empty.
     */
    public static int convertToBuildNumber(byte[] value) {
        String[] parts = new String(value).trim().split("\\.");
        int build = 0;
        for (int i = 0; i < 2; i++) {
            String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
            build = build << 8 | (digits.isEmpty() ? 0 : Integer.parseInt(digits) & 0xFF);
        }
        return build;
    }

    /**
     * Clears the Android GATT cache of the device through the hidden BluetoothGatt.refresh().
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        try {
            return (Boolean) gatt.getClass().getMethod("refresh").invoke(gatt);
        } catch (Exception e) {
            return false;
        }
    }
}
