/*
 * Base callback for a sent Wi-Fi command code. Its default does nothing, so overriding it is
 * optional.
 */
package com.drateren.hm6.ble.callback.wifi.commands;

import android.bluetooth.BluetoothDevice;

@SuppressWarnings("EmptyMethod")
public interface Hm6WifiCommandSendCallback {
    default void onWifiCommandSend(BluetoothDevice device, int wifiCommand) {}

}
