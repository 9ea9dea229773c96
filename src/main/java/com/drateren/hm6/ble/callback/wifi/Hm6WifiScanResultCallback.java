/*
 * Callback interface that delivers a Wi-Fi scan result string received from a device.
 */
package com.drateren.hm6.ble.callback.wifi;

import android.bluetooth.BluetoothDevice;

public interface Hm6WifiScanResultCallback {
    void onWifiScanResultReceived(BluetoothDevice device, String wifiScanResult);
}
