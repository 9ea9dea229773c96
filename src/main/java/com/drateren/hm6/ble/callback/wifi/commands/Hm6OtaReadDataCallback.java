/*
 * Callback interface for OTA events: firmware information read with the current build, an OTA
 * server address change, and a firmware information send that succeeded or failed. All four
 * methods default to doing nothing.
 */
package com.drateren.hm6.ble.callback.wifi.commands;

import android.bluetooth.BluetoothDevice;

/**
 * Silences empty-method warnings raised by the no-op default bodies.
 */
@SuppressWarnings("EmptyMethod")
public interface Hm6OtaReadDataCallback {

    default void onReadFirmwareInformation(BluetoothDevice device, int currentBuild) {};

    default void onOtaServerAddressChanged(BluetoothDevice device) {};

    default void onOtaFirmwareInformationSent(BluetoothDevice device) {};

    default void onOtaFirmwareInformationFailed(BluetoothDevice device, int errorCode) {};

}
