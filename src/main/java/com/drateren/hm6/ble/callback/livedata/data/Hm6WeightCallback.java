/*
 * Callback interface that delivers an integer weight value received from a Bluetooth device.
 */
package com.drateren.hm6.ble.callback.livedata.data;

import android.bluetooth.BluetoothDevice;

public interface Hm6WeightCallback {
    void onWeightReceived(BluetoothDevice device, int weight);
}
