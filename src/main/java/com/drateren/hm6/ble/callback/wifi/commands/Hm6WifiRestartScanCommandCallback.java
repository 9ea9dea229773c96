/*
 * Extends the command-send callback with a notification that carries the restart-scan outcome as a
 * boolean.
 */
package com.drateren.hm6.ble.callback.wifi.commands;

import android.bluetooth.BluetoothDevice;

public interface Hm6WifiRestartScanCommandCallback extends Hm6WifiCommandSendCallback {
    void onWifiRestartScanSend(BluetoothDevice device, boolean wifiRestartScan);
}
