/*
 * Callback interface reporting either that a reference time was sent to a device, or that sending
 * it failed with an integer error code.
 */
package com.drateren.hm6.ble.callback.livedata.data;

import android.bluetooth.BluetoothDevice;

public interface Hm6ReferenceTimeSentCallback {
    void onReferenceTimeSent(BluetoothDevice device);
    void onReferenceTimeFailed(BluetoothDevice device, int errorCode);

}
