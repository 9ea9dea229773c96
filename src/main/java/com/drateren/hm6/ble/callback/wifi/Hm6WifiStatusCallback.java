/*
 * Callback interface that delivers an integer Wi-Fi status code received from a device.
 */
package com.drateren.hm6.ble.callback.wifi;

import android.bluetooth.BluetoothDevice;

public interface Hm6WifiStatusCallback {
    void onWifiStatusReceived(BluetoothDevice device, int wifiStatus);
}
