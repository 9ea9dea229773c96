/*
 * Callback interface that delivers a long timestamp received from a Bluetooth device.
 */
package com.drateren.hm6.ble.callback.livedata.data;

import android.bluetooth.BluetoothDevice;

public interface Hm6ReferenceTimeCallback {
    void onReferenceTimeReceived(BluetoothDevice device, long timestamp);
}
