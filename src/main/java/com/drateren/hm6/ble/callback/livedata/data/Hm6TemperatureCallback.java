/*
 * Callback interface that delivers an integer temperature value received from a Bluetooth device.
 */
package com.drateren.hm6.ble.callback.livedata.data;

import android.bluetooth.BluetoothDevice;

public interface Hm6TemperatureCallback {
    void onTemperatureReceived(BluetoothDevice device, int temperature);
}
