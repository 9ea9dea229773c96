/*
 * Callback interface called with the device once a factory reset is reported.
 */
package com.drateren.hm6.ble.callback.manufacturing;

import android.bluetooth.BluetoothDevice;

public interface Hm6FactoryResetCallback {
    void onFactoryReset(BluetoothDevice device);
}
