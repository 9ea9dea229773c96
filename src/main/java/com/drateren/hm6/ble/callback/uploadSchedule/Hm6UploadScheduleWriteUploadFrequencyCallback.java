/*
 * Callback interface notified with the upload schedule frequency string sent to a device.
 */
package com.drateren.hm6.ble.callback.uploadSchedule;

import android.bluetooth.BluetoothDevice;

public interface Hm6UploadScheduleWriteUploadFrequencyCallback {
    void onUploadScheduleFrequencySend(BluetoothDevice device, String uploadSchedule);
}
