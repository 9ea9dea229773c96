/*
 * Single-method listener that receives a Bluetooth device and a string when writing a Wi-Fi
 * configuration fails.
 */
package com.drateren.hm6.ble.callback.wifi.config;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface Hm6WifiWriteConfigFailedCallback {

    void onWifiWriteConfigFailedReceived(@NonNull final BluetoothDevice device, String data);

}
