/*
 * Receives the outcomes of GatewayBleManager's requests. Each read has a received method and a
 * read-failed method; each write, including the login and the Wi-Fi connect command, has a
 * succeeded method and a failed method. The two notification streams have methods of their own.
 * Every method is a default with an empty body, so an implementer overrides only the events it
 * needs, and unhandled events are dropped silently. Failure methods carry the status code that the
 * BLE library passed to the request's fail handler.
 */
package com.drateren.bware.gateway;

import android.bluetooth.BluetoothDevice;

public interface GatewayCallback {

    default void onLoginSucceeded(BluetoothDevice device) { }

    /**
     * status is the code from the library's fail handler when the authorization write does not
     * complete.
     */
    default void onLoginFailed(BluetoothDevice device, int status) { }

    default void onDeviceNameReceived(BluetoothDevice device, String deviceName) {}

    default void onDeviceNameReadFailed(BluetoothDevice device, int status) {}

    default void onDeviceNameWriteSucceeded(BluetoothDevice device) {}

    default void onDeviceNameWriteFailed(BluetoothDevice device, int status) {}

    /**
     * Result of an explicit read of the status characteristic; changes pushed by the device arrive
     * at onGatewayStatus instead.
     */
    default void onGatewayStatusReceived(BluetoothDevice device, B000XGatewayWifiStatusCode gatewayStatus) {}

    default void onGatewayStatusReadFailed(BluetoothDevice device, int status) {}

    /**
     * Called once per status notification after enableGatewayStatusNotifications. It can fire any
     * number of times without a request from the caller.
     */
    default void onGatewayStatus(BluetoothDevice device, B000XGatewayWifiStatusCode gatewayStatus) {}

    default void onWifiSsidReceived(BluetoothDevice device, String wifiSsid) {}

    default void onWifiSsidReadFailed(BluetoothDevice device, int status) {}

    default void onWifiSsidWriteSucceeded(BluetoothDevice device) {}

    default void onWifiSsidWriteFailed(BluetoothDevice device, int status) {}

    default void onWifiPasswordReceived(BluetoothDevice device, String wifiPassword) {}

    default void onWifiPasswordReadFailed(BluetoothDevice device, int status) {}

    default void onWifiPasswordWriteSucceeded(BluetoothDevice device) {}

    default void onWifiPasswordWriteFailed(BluetoothDevice device, int status) {}

    default void onWifiCommandSucceeded(BluetoothDevice device) {}

    default void onWifiCommandFailed(BluetoothDevice device, int status) {}

    default void onServerAddressReceived(BluetoothDevice device, String serverAddress) {}

    default void onServerAddressReadFailed(BluetoothDevice device, int status) {}

    default void onServerAddressWriteSucceeded(BluetoothDevice device) {}

    default void onServerAddressWriteFailed(BluetoothDevice device, int status) {}

    default void onServerPathReceived(BluetoothDevice device, String serverPath) {}

    default void onServerPathReadFailed(BluetoothDevice device, int status) {}

    default void onServerPathWriteSucceeded(BluetoothDevice device) {}

    default void onServerPathWriteFailed(BluetoothDevice device, int status) {}

    /**
     * The port is decoded as unsigned 16-bit, so it is always between 0 and 65535.
     */
    default void onServerPortReceived(BluetoothDevice device, int serverPort) {}

    default void onServerPortReadFailed(BluetoothDevice device, int status) {}

    default void onServerPortWriteSucceeded(BluetoothDevice device) {}

    default void onServerPortWriteFailed(BluetoothDevice device, int status) {}

    /**
     * A signed byte: values above 127 stored on the device arrive here as negative numbers.
     */
    default void onUploadFrequencyReceived(BluetoothDevice device, byte uploadFrequency) {}

    default void onUploadFrequencyReadFailed(BluetoothDevice device, int status) {}

    default void onUploadFrequencyWriteSucceeded(BluetoothDevice device) {}

    default void onUploadFrequencyWriteFailed(BluetoothDevice device, int status) {}

    /**
     * Raw payload bytes from the read, not parsed.
     */
    default void onFilterOneReceived(BluetoothDevice device, byte[] filterOne) {}

    default void onFilterOneReadFailed(BluetoothDevice device, int status) {}

    default void onFilterOneWriteSucceeded(BluetoothDevice device) {}

    default void onFilterOneWriteFailed(BluetoothDevice device, int status) {}

    default void onWhiteListReceived(BluetoothDevice device, byte[] whiteList) {}

    default void onWhiteListReadFailed(BluetoothDevice device, int status) {}

    default void onWhiteListWriteSucceeded(BluetoothDevice device) {}

    default void onWhiteListWriteFailed(BluetoothDevice device, int status) {}

    /**
     * One call per scan notification, with the text already trimmed. Calls continue until
     * disableWifiScanNotifications, and while they run, the handler stays registered.
     */
    default void onWifiScanResult(BluetoothDevice device, final String wifiScanResult) {}

}
