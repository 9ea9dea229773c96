/*
 * Callback interface called with the device once a tare setting has been sent.
 */
package com.drateren.hm6.ble.callback.livedata;

import android.bluetooth.BluetoothDevice;

public interface Hm6SetTareCallback {
    void onSendTareSet(BluetoothDevice device);
}
