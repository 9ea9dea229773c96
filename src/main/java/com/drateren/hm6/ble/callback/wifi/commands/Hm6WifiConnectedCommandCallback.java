/*
 * Extends the command-send callback with a notification of whether the device's Wi-Fi is
 * connected.
 */
package com.drateren.hm6.ble.callback.wifi.commands;

import android.bluetooth.BluetoothDevice;

public interface Hm6WifiConnectedCommandCallback extends Hm6WifiCommandSendCallback {
    void onWifiConnected(BluetoothDevice device, boolean wifiConnected);
}
