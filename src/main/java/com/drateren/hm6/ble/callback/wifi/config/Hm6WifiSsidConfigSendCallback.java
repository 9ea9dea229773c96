/*
 * Single-method listener that receives a Bluetooth device and a string for a sent Wi-Fi SSID
 * configuration.
 */
package com.drateren.hm6.ble.callback.wifi.config;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

public interface Hm6WifiSsidConfigSendCallback {

    void onWifiSsidConfigSend(@NonNull final BluetoothDevice device, String data);

}
