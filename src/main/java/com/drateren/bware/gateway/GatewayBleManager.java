/*
 * Drives a gateway device over Bluetooth LE through the Nordic BLE library's manager base. After
 * connecting, the library calls isRequiredServiceSupported, which looks up the characteristics of
 * five services and stores them in fields; initialize then asks for a larger MTU. Each public read
 * or write method queues one GATT request on a stored characteristic and turns its outcome into a
 * call on the GatewayCallback given to the constructor, decoding strings, unsigned integers or raw
 * bytes on the way. Queued requests run one after another in order, so callers can issue several
 * in a row. Gateway status and Wi-Fi scan results can also arrive as notifications, switched on
 * and off by paired enable and disable methods.
 */
package com.drateren.bware.gateway;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.drateren.hm6.ble.LoggableBleManager;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.MutableData;

import static com.drateren.ble.BLESolutiobeBeeServiceUUIDs.*;

public class GatewayBleManager extends LoggableBleManager {


    /**
     * The single byte that connectToWifi writes to the connect characteristic; it is the only
     * command code used in this class.
     */
    private static final int WIFI_CONNECT_COMMAND_CODE = 0x01;

    /*
        Characteristics' related variables
     */

    private BluetoothGattCharacteristic controlAuthorizationCharacteristic;

    private BluetoothGattCharacteristic settingsUploadFrequencyCharacteristic;

    /**
     * These references stay null until isRequiredServiceSupported runs after service discovery,
     * and stay null if their service or characteristic is absent. Every read, write and
     * notification method passes its field straight to the library and calls getWriteType on it,
     * so those calls must come after discovery.
     */
    private BluetoothGattCharacteristic cfgDeviceNameCharacteristic;
    private BluetoothGattCharacteristic cfgWiFiSsidCharacteristic;
    private BluetoothGattCharacteristic cfgWiFiPasswordCharacteristic;
    private BluetoothGattCharacteristic cfgWiFiScanCharacteristic;
    private BluetoothGattCharacteristic cfgWiFiConnectCharacteristic;
    private BluetoothGattCharacteristic cfgServerPortCharacteristic;
    private BluetoothGattCharacteristic cfgServerAddressCharacteristic;
    private BluetoothGattCharacteristic cfgServerPathCharacteristic;

    private BluetoothGattCharacteristic filteringServiceFilterOneCharacteristic;
    private BluetoothGattCharacteristic filteringServiceFilterTwoCharacteristic;
    private BluetoothGattCharacteristic filteringWhiteListCharacteristic;
    private BluetoothGattCharacteristic filteringIBeaconOneCharacteristic;
    private BluetoothGattCharacteristic filteringIBeaconTwoCharacteristic;

    private BluetoothGattCharacteristic statusDebugPrintCharacteristic;
    private BluetoothGattCharacteristic statusGatewayStatusCharacteristic;

    /* ----------------------------------------------------------------------------------------  */


    // Broadcast action intent's names

    public static final String BROADCAST_GATEWAY_STATUS = "com.drateren.ble.template.BROADCAST_GATEWAY_STATUS";
    /**
     * Intent extra key paired with the gateway status broadcast action above.
     */
    public final static String EXTRA_GATEWAY_STATUS = "com.drateren.ble.template.EXTRA_GATEWAY_STATUS";

    public static final String BROADCAST_WIFI_SSID_SCAN = "com.drateren.ble.template.BROADCAST_WIFI_SSID_SCAN";
    public final static String EXTRA_WIFI_SSID_SCAN = "com.drateren.ble.template.EXTRA_WIFI_SSID_SCAN";

    /**
     * Receives the results of the GATT operations.
     */
    private GatewayCallback callback;

    /**
     * The callback receives every result of this manager's requests and notifications. No handler
     * checks it for null, so a null callback fails at the first completed request.
     */
    public GatewayBleManager(@NonNull final Context context, GatewayCallback callback) {
        super(context);
        this.callback = callback;
    }



    /*
        Authorize user
     */

    public void authorize(final String password) {
        // The password goes out as the bytes of String.getBytes(), which is UTF-8 on Android, with
        // no terminator added here. The write's completion maps to onLoginSucceeded; a failure
        // maps to onLoginFailed, which gets the GATT status.
        final MutableData loginPasswordData = new MutableData(new byte[4]);
        loginPasswordData.setValue(password.getBytes());
        writeCharacteristic(controlAuthorizationCharacteristic, loginPasswordData,
                controlAuthorizationCharacteristic.getWriteType())
                .done(device -> callback.onLoginSucceeded(device))
                .fail((device, status) -> callback.onLoginFailed(device, status))
                .enqueue();
    }

    /**
     * This method uses BleManager&apos;s {@link BleManager#readCharacteristic(BluetoothGattCharacteristic)}
     */
    public void readDeviceName() {
        // The whole payload is decoded as a string from offset 0 and trimmed, so surrounding
        // spaces and control bytes such as trailing zero padding are removed before
        // onDeviceNameReceived. A failed read sends its status to onDeviceNameReadFailed instead.
        readCharacteristic(cfgDeviceNameCharacteristic)
                .fail((device, status) -> {
                   callback.onDeviceNameReadFailed(device, status);
                })
                .with((device, data) -> {
                    String deviceNameValue = data.getStringValue(0).trim();

                    callback.onDeviceNameReceived(device, deviceNameValue);
                })
                .enqueue();
    }

    public void writeDeviceName(final String deviceName) {
        // Uses the same encoding as authorize, and reports through the device-name write
        // callbacks.
        final MutableData newDeviceName = new MutableData(new byte[4]);
        newDeviceName.setValue(deviceName.getBytes());
        writeCharacteristic(cfgDeviceNameCharacteristic, newDeviceName,
                cfgDeviceNameCharacteristic.getWriteType())
                .done(device -> callback.onDeviceNameWriteSucceeded(device))
                .fail((device, status) -> callback.onDeviceNameWriteFailed(device, status))
                .enqueue();
    }

    /* ----------------------------------------------------------------------------------------  */

    public void readGatewayStatus() {
        readCharacteristic(statusGatewayStatusCharacteristic)
                .fail((device, status) -> callback.onGatewayStatusReadFailed(device, status))
                .with((device, data) -> {
                    // The first byte is read as an unsigned value from 0 to 255. getIntValue
                    // returns null on an empty payload; in that case neither the received nor the
                    // failed callback fires, and the caller hears nothing for that read.
                    Integer statusCode = data.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    if (statusCode != null) {
                        // fromInt maps the raw code to the same status type that the notification
                        // path in enableGatewayStatusNotifications produces.
                        B000XGatewayWifiStatusCode status = B000XGatewayWifiStatusCode.Companion.fromInt(statusCode);
                        callback.onGatewayStatusReceived(device, status);
                    }
                })
                .enqueue();
    }

    /* ----------------------------------------------------------------------------------------  */

    public void readWifiSsid() {
        readCharacteristic(cfgWiFiSsidCharacteristic)
                .fail((device, status) -> callback.onWifiSsidReadFailed(device, status))
                .with((device, data) -> {
                    // Decoded like the device name: the whole payload as a string, then trimmed.
                    String ssid = data.getStringValue(0).trim();
                    callback.onWifiSsidReceived(device, ssid);
                })
                .enqueue();
    }

    public void writeWifiSsid(String ssid) {
        // Unlike authorize, the string bytes are wrapped directly in Data with no length check.
        // The outcome goes to the SSID write callbacks.
        writeCharacteristic(cfgWiFiSsidCharacteristic, new Data(ssid.getBytes()),
                cfgWiFiSsidCharacteristic.getWriteType())
                .fail((device, status) -> callback.onWifiSsidWriteFailed(device, status))
                .done(device -> callback.onWifiSsidWriteSucceeded(device))
                .enqueue();
    }

    public void readWifiPassword() {
        readCharacteristic(cfgWiFiPasswordCharacteristic)
                .fail((device, status) -> callback.onWifiPasswordReadFailed(device, status))
                .with((device, data) -> {
                    // The stored Wi-Fi password comes back as a decoded string, trimmed like the
                    // other string reads.
                    String password = data.getStringValue(0).trim();
                    callback.onWifiPasswordReceived(device, password);
                })
                .enqueue();
    }

    public void writeWifiPassword(String password) {
        writeCharacteristic(cfgWiFiPasswordCharacteristic, new Data(password.getBytes()),
                cfgWiFiSsidCharacteristic.getWriteType())
                .fail((device, status) -> callback.onWifiPasswordWriteFailed(device, status))
                .done(device -> callback.onWifiPasswordWriteSucceeded(device))
                .enqueue();
    }

    public void connectToWifi() {
        // The payload is exactly one byte, 0x01. onWifiCommandSucceeded only reports that the GATT
        // write completed.
        byte[] runCommand = {WIFI_CONNECT_COMMAND_CODE};
        writeCharacteristic(cfgWiFiConnectCharacteristic, new Data(runCommand),
                cfgWiFiConnectCharacteristic.getWriteType())
                .fail((device, status) -> callback.onWifiCommandFailed(device, status))
                .done(device -> callback.onWifiCommandSucceeded(device))
                .enqueue();
    }

    /* ----------------------------------------------------------------------------------------  */

    public void readServerAddress() {
        readCharacteristic(cfgServerAddressCharacteristic)
                .fail((device, status) -> callback.onServerAddressReadFailed(device, status))
                .with((device, data) -> {
                    // Uses the same string decoding and trimming as the other text reads.
                    String serverAddress = data.getStringValue(0).trim();
                    callback.onServerAddressReceived(device, serverAddress);
                })
                .enqueue();
    }

    public void writeServerAddress(String serverAddress) {
        // The address text is sent as its string bytes with no terminator. The matching read trims
        // its result, so trailing padding from the device does not reach the caller.
        writeCharacteristic(cfgServerAddressCharacteristic, new Data(serverAddress.getBytes()),
                cfgServerAddressCharacteristic.getWriteType())
                .fail((device, status) -> callback.onServerAddressWriteFailed(device, status))
                .done(device -> callback.onServerAddressWriteSucceeded(device))
                .enqueue();
    }

    public void readServerPath() {
        // Same string round trip as the server address: string bytes go out, and a trimmed string
        // comes back.
        readCharacteristic(cfgServerPathCharacteristic)
                .fail((device, status) -> callback.onServerPathReadFailed(device, status))
                .with((device, data) -> {
                    String serverPath = data.getStringValue(0).trim();
                    callback.onServerPathReceived(device, serverPath);
                })
                .enqueue();
    }

    public void writeServerPath(String serverPath) {
        writeCharacteristic(cfgServerPathCharacteristic, new Data(serverPath.getBytes()),
                cfgServerPathCharacteristic.getWriteType())
                .fail((device, status) -> callback.onServerPathWriteFailed(device, status))
                .done(device -> callback.onServerPathWriteSucceeded(device))
                .enqueue();
    }

    public void readServerPort() {
        readCharacteristic(cfgServerPortCharacteristic)
                .fail((device, status) -> callback.onServerPortReadFailed(device, status))
                .with((device, data) -> {
                    // 274 (0x112): unsigned 16-bit big-endian format
                    Integer serverPort = data.getIntValue(Data.FORMAT_UINT16_BE, 0);
                    // The two bytes are read high byte first, so 0x1F 0x90 becomes 8080. With
                    // fewer than two bytes, getIntValue returns null and no callback runs.
                    if (serverPort != null) {
                        callback.onServerPortReceived(device, serverPort);
                    }
                })
                .enqueue();
    }

    public void writeServerPort(int serverPort) {
        // A two-byte buffer holds the port high byte first, so 8080 is sent as 0x1F 0x90. Only
        // ports from 0 to 65535 fit.
        final MutableData serverPortData = new MutableData(new byte[2]);
        serverPortData.setValue(serverPort, Data.FORMAT_UINT16_BE, 0);
        writeCharacteristic(cfgServerPortCharacteristic, serverPortData,
                cfgServerPortCharacteristic.getWriteType())
                .fail((device, status) -> callback.onServerPortWriteFailed(device, status))
                .done(device -> callback.onServerPortWriteSucceeded(device))
                .enqueue();
    }

    /* ----------------------------------------------------------------------------------------  */

    public void readUploadFrequency() {
        readCharacteristic(settingsUploadFrequencyCharacteristic)
                .fail((device, status) -> callback.onUploadFrequencyReadFailed(device, status))
                .with((device, data) -> {
                    // getByte returns the first byte as a signed Java byte, so a stored 200
                    // arrives as -56. It is null on an empty payload, and then no callback runs.
                    Byte uploadFrequency = data.getByte(0);
                    if (uploadFrequency != null) {
                        callback.onUploadFrequencyReceived(device, uploadFrequency);
                    }
                })
                .enqueue();
    }

    public void writeUploadFrequency(byte frequency) {
        final MutableData frequencyData = new MutableData(new byte[1]);
        // The byte is widened to int and written as unsigned 8-bit, so -1 goes out as 0xFF. That
        // is the same bit pattern the read later returns as -1.
        frequencyData.setValue(frequency, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        writeCharacteristic(settingsUploadFrequencyCharacteristic, frequencyData,
                settingsUploadFrequencyCharacteristic.getWriteType())
                .fail((device, status) -> callback.onUploadFrequencyWriteFailed(device, status))
                .done(device -> callback.onUploadFrequencyWriteSucceeded(device))
                .enqueue();
    }

    /* ----------------------------------------------------------------------------------------  */

    public void readFilterOne() {
        readCharacteristic(filteringServiceFilterOneCharacteristic)
                .fail((device, status) -> callback.onFilterOneReadFailed(device, status))
                .with((device, data) -> {
                    // Filter contents are passed on undecoded, as the whole payload of the read.
                    byte[] filter = data.getValue();
                    callback.onFilterOneReceived(device, filter);
                })
                .enqueue();
    }

    public void writeFilterOne(byte[] filter) {
        // The filter bytes are sent as given; this method does not check their layout or length.
        writeCharacteristic(filteringServiceFilterOneCharacteristic, new Data(filter),
                filteringServiceFilterOneCharacteristic.getWriteType())
                .fail((device, status) -> callback.onFilterOneWriteFailed(device, status))
                .done(device -> callback.onFilterOneWriteSucceeded(device))
                .enqueue();
    }

    public void readWhiteList() {
        readCharacteristic(filteringWhiteListCharacteristic)
                .fail((device, status) -> callback.onWhiteListReadFailed(device, status))
                .with((device, data) -> {
                    // The whitelist is handled like the filter: the raw payload is passed on with
                    // no parsing.
                    byte[] whiteList = data.getValue();
                    callback.onWhiteListReceived(device, whiteList);
                })
                .enqueue();
    }

    public void writeWhiteList(byte[] whiteList) {
        writeCharacteristic(filteringWhiteListCharacteristic, new Data(whiteList),
                filteringWhiteListCharacteristic.getWriteType())
                .fail((device, status) -> callback.onWhiteListWriteFailed(device, status))
                .done(device -> callback.onWhiteListWriteSucceeded(device))
                .enqueue();
    }

    /* ----------------------------------------------------------------------------------------  */

    /**
     * This method gives ability to stop receive notifications
     */
    public void disableGatewayStatusNotifications() {
        // Only the enable state on the device is turned off here. The handler set by
        // setNotificationCallback is not removed, so enabling again resumes delivery to
        // onGatewayStatus.
        disableNotifications(statusGatewayStatusCharacteristic).enqueue();
    }

    /**
     * This method gives ability to start receive notifications
     */
    public void enableGatewayStatusNotifications() {
        // The handler is attached before the enable request is queued, so notifications following
        // the descriptor write already find it. Each notification's first byte is read as unsigned
        // 8-bit and mapped with fromInt. The result goes to onGatewayStatus, not to the read
        // path's onGatewayStatusReceived.
        setNotificationCallback(statusGatewayStatusCharacteristic)
                .with((device, data) -> {
                    int status = data.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    B000XGatewayWifiStatusCode statusCode = B000XGatewayWifiStatusCode.Companion.fromInt(status);
                    callback.onGatewayStatus(device, statusCode);
        });
        enableNotifications(statusGatewayStatusCharacteristic)
                .enqueue();
    }

    /* ----------------------------------------------------------------------------------------  */

    /**
     * This method gives ability to stop Wi-Fi scan notifications
     */
    public void disableWifiScanNotifications() {
        // Stops scan notifications on the device; the handler registered in
        // enableWifiScanNotifications stays attached.
        disableNotifications(cfgWiFiScanCharacteristic).enqueue();
    }

    /**
     * This method gives ability to start Wi-Fi scan notifications
     */
    public void enableWifiScanNotifications() {
        enableNotifications(cfgWiFiScanCharacteristic)
                .enqueue();

        setNotificationCallback(cfgWiFiScanCharacteristic)
                .with((device, data) -> {
                    // Each notification carries one string, which is trimmed and delivered on its
                    // own to onWifiScanResult. A null decode is dropped without any callback.
                    String wifiScanResult = data.getStringValue(0);
                    if (wifiScanResult != null) {
                        callback.onWifiScanResult(device, wifiScanResult.trim());
                    }
                });
    }

    /* ----------------------------------------------------------------------------------------  */

    @Override
    protected void initialize() {
        // The MTU request is queued after the parent's initialization. The device may grant less
        // than 256, and the granted value is only logged. With MTU m, a single write carries up to
        // m minus 3 bytes, which is 253 at 256; that bounds the strings and filters sent in one
        // packet.
        super.initialize();

        // Request a larger MTU
        requestMtu(256)
                .with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
                .fail((device, status) -> log(Log.WARN, "Requested MTU not supported: " + status))
                .enqueue();
    }

    /**
     * The library calls this after service discovery. It both caches the characteristic references
     * and decides whether the device is supported.
     */
    @Override
    public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
        final BluetoothGattService controlService = gatt.getService(BT_GATEWAY_CONTROL_SERVICE);
        final BluetoothGattService configurationService = gatt.getService(BT_GATEWAY_CONFIGURATION_SERVICE);
        final BluetoothGattService filteringService = gatt.getService(BT_GATEWAY_FILTERING_SERVICE);
        final BluetoothGattService statusService = gatt.getService(BT_GATEWAY_STATUS_SERVICE);
        final BluetoothGattService settingsService = gatt.getService(BT_GATEWAY_SETTINGS_SERVICE);

        // Each lookup runs only if its service exists, so characteristics of present services are
        // kept even when another service is missing. A service that lacks a given characteristic
        // leaves that field null.
        if (controlService != null) {
            controlAuthorizationCharacteristic = controlService.getCharacteristic(BT_GATEWAY_CONTROL_AUTH_CONTROL_CHAR);
        }

        if (settingsService != null) {
            settingsUploadFrequencyCharacteristic = settingsService.getCharacteristic(BT_GATEWAY_SETTINGS_UPLOAD_FREQUENCY_CHAR);
        }

        if (configurationService != null) {
            cfgDeviceNameCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_DEVICE_NAME_CHAR);

            cfgWiFiSsidCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_WIFI_SSID_CHAR);
            cfgWiFiPasswordCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_WIFI_PASSWORD_CHAR);
            cfgWiFiScanCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_SCAN_WIFI_CHAR);
            cfgWiFiConnectCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_WIFI_CONNECT_CHAR);

            cfgServerPortCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_SERVER_PORT_CHAR);
            cfgServerAddressCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_SERVER_ADDRESS_CHAR);
            cfgServerPathCharacteristic = configurationService.getCharacteristic(BT_GATEWAY_CONFIGURATION_SERVER_PATH_CHAR);
        }

        if (filteringService != null) {
            filteringServiceFilterOneCharacteristic = filteringService.getCharacteristic(BT_GATEWAY_FILTERING_SERVICE_FILTER_ONE_CHAR);
            filteringServiceFilterTwoCharacteristic = filteringService.getCharacteristic(BT_GATEWAY_FILTERING_SERVICE_FILTER_TWO_CHAR);
            filteringIBeaconOneCharacteristic = filteringService.getCharacteristic(BT_GATEWAY_FILTERING_I_BEACON_FILTER_ONE_CHAR);
            filteringIBeaconTwoCharacteristic = filteringService.getCharacteristic(BT_GATEWAY_FILTERING_I_BEACON_FILTER_TWO_CHAR);
            filteringWhiteListCharacteristic = filteringService.getCharacteristic(BT_GATEWAY_FILTERING_WHITE_LIST_CHAR);
        }

        if (statusService != null) {
            statusDebugPrintCharacteristic = statusService.getCharacteristic(BT_GATEWAY_STATUS_DEBUG_PRINT_CHAR);
            statusGatewayStatusCharacteristic = statusService.getCharacteristic(BT_GATEWAY_STATUS_CHAR);
        }

        // The device counts as supported only when all five services are present. The individual
        // characteristics are not checked, so a true result can still leave a field null.
        return controlService != null
                && settingsService != null
                && configurationService != null
                && filteringService != null
                && statusService != null;
    }
}
