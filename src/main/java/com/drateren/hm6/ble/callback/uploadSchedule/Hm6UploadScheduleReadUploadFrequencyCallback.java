/*
 * Callback interface that delivers a device's upload schedule frequency, as a string, after it is
 * read.
 */
package com.drateren.hm6.ble.callback.uploadSchedule;

import android.bluetooth.BluetoothDevice;

public interface Hm6UploadScheduleReadUploadFrequencyCallback {
    void onUploadScheduleFrequencyReceived(BluetoothDevice device, String uploadSchedule);
}
