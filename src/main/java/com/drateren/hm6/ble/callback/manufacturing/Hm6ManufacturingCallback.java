/*
 * Callback interface for manufacturing events: serial number, weight scale and password writes,
 * reads and failures. Every method has an empty default body, so an implementer overrides only the
 * events it handles.
 */
package com.drateren.hm6.ble.callback.manufacturing;

import android.bluetooth.BluetoothDevice;

public interface Hm6ManufacturingCallback {

    default void onSerialNumberWritten(BluetoothDevice device) {};
    default void onSerialNumberReceived(BluetoothDevice device, int serialNumber) {};
    default void onSerialNumberFailed(BluetoothDevice device, int errorCode) {};

    default void onWeightScaleWritten(BluetoothDevice device) {};

    /**
     * The weight scale arrives as a boxed Integer, unlike the int serial number, so an
     * implementation that unboxes it should guard against null.
     */
    default void onWeightScaleReceived(BluetoothDevice device, Integer weightScale) {};

    default void onWeightScaleFailed(BluetoothDevice device, int errorCode) {};

    default void onPasswordSent(BluetoothDevice device) {};

    default void  onPasswordFailed(BluetoothDevice device, int errorCode) {};
}
