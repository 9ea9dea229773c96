/*
 * Single-method listener that receives a Bluetooth device and a string for an SSID received from
 * that device.
 */
package com.drateren.hm6.ble.callback.wifi.config;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface Hm6WifiSsidReceivedCallback {

    void onWifiSsidReceived(@NonNull final BluetoothDevice device, String data);

}
