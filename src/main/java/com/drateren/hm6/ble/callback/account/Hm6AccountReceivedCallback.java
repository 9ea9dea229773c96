/*
 * Callback interface that delivers an account string read from a Bluetooth device.
 */
package com.drateren.hm6.ble.callback.account;

import android.bluetooth.BluetoothDevice;

public interface Hm6AccountReceivedCallback {
    void onAccountReceived(BluetoothDevice device, String account);
}
