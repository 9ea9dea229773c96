/*
 * Callback interface notified with the account string sent to a Bluetooth device.
 */
package com.drateren.hm6.ble.callback.account;

import android.bluetooth.BluetoothDevice;

public interface Hm6AccountSentCallback {
    void onAccountSent(BluetoothDevice device, String account);
}
