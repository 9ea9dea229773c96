/*
 * Screen that configures a gateway over Bluetooth: it connects on creation, logs in once the
 * device is ready, reads the gateway's stored settings and lets the user scan for and write Wi-Fi
 * and server settings. Requests go out through the GatewayBleManager made in createBleManager, and
 * each reply comes back through the GatewayCallback methods here, which update the view model, the
 * bound views or only the log. Three view-model events drive the flow, rescan, read and write, and
 * each reconnects instead when Bluetooth is down. After a write, status notifications report
 * progress, and a Wi-Fi connected status shows a dialog that closes the screen with result code
 * 501.
 */
package com.drateren.bware.gateway;

import android.bluetooth.BluetoothDevice;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.snackbar.Snackbar;
import com.drateren.bware.R;
import com.drateren.bware.databinding.ActivityGatewaySettingsBinding;
import com.drateren.hm6.ble.LoggableBleManager;
import com.drateren.hm6.ui.BasicBluetoothActivity;
import com.drateren.hm6.ui.Hm6BluetoothConnectionModel;
import com.drateren.hm6.ui.Hm6WifiSettingsModel;
import com.drateren.hm6.wifi.WifiNetworkInfo;
import com.drateren.hm6.wifi.WifiSecurity;
import com.drateren.hm6.wifi.WifiStatus;
import com.drateren.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Serves both as the Bluetooth screen through its base class and as the callback that receives
 * every gateway read, write, status notification and scan result.
 */
public class GatewaySettingsActivity extends BasicBluetoothActivity implements GatewayCallback {

    public static final String MONITOR_ID = "monitorid";
    private static final Logger logger = LoggerFactory.getLogger(GatewaySettingsActivity.class);
    /**
     * Accumulates SSIDs from scan notifications; it is cleared when a rescan is requested while
     * connected and handed whole to the view model after each new entry.
     */
    private final List<WifiNetworkInfo> scannedNetworks = new ArrayList<>();
    /**
     * Assigned only in createBleManager; every read, write and notification call in this class
     * goes through it.
     */
    private GatewayBleManager gatewayBleManager;

    private Hm6WifiSettingsModel wifiSettingsViewModel;
    private Hm6BluetoothConnectionModel hm6BluetoothConnectionModel;

    private ActivityGatewaySettingsBinding binding;

    @Override
    protected LoggableBleManager createBleManager() {
        // Passes this activity as the callback, so the manager's results arrive in the Received,
        // Succeeded and Failed methods below.
        gatewayBleManager = new GatewayBleManager(getApplication(), this);
        return gatewayBleManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Device name comes from the launching intent under the base class's BLUETOOTH_NAME key;
        // if it is absent, String.format renders it as the text null in the title.
        String bluetoothDeviceName = getIntent().getStringExtra(BLUETOOTH_NAME);

        binding = ActivityGatewaySettingsBinding.inflate(getLayoutInflater());
        View rootView = binding.getRoot();
        setContentView(rootView);

        // Title is the device name and the settings label joined by one space, so a device named
        // GW1 gives GW1 followed by the label.
        binding.toolbar.setTitle(String.format("%s %s", bluetoothDeviceName, getString(R.string.btnMonitorSettings)));
        wifiSettingsViewModel = new ViewModelProvider(this).get(Hm6WifiSettingsModel.class);
        hm6BluetoothConnectionModel = new ViewModelProvider(this).get(Hm6BluetoothConnectionModel.class);
        // Starts connecting at once; the settings are read later, from onLoginSucceeded.
        connect();
        wifiSettingsViewModel.getRescanNetworks().observe(this,
                ignored -> {
                    // When disconnected, the scan popup is closed and a reconnect started instead
                    // of a scan.
                    if (!isBluetoothConnected()) {
                        wifiSettingsViewModel.setClosePopup();
                        connect();
                    } else {
                        // Old results are dropped before notifications are turned on, so the list
                        // holds only networks from this scan.
                        scannedNetworks.clear();
                        gatewayBleManager.enableWifiScanNotifications();
                    }
                });
        wifiSettingsViewModel.getReadWifiSettings().observe(this,
                ignored -> {
                    if (!isBluetoothConnected()) {
                        connect();
                    } else {
                        // Re-reads every setting; the replies land in the callbacks and refresh
                        // the view model and the views.
                        readGatewayData();
                    }
                });

        wifiSettingsViewModel.getWriteWifiSettings().observe(this,
                ignored -> {
                    if (!isBluetoothConnected()) {
                        connectToBluetooth();
                    } else {
                        // Reads the network seeded in onCreate unless the view model's selection
                        // has changed since.
                        WifiNetworkInfo wifiNetworkInfo = wifiSettingsViewModel.getSelectedNetwork().getValue();
                        int monitorInterval;
                        String deviceName = binding.txtDeviceName.getText().toString();
                        // An empty name stops the save before the progress indicator appears or
                        // any value is sent.
                        if (StringUtils.isNullOrEmpty(deviceName)) {
                            Snackbar.make(rootView, "Gateway name empty", Snackbar.LENGTH_SHORT).show();
                            return;
                        }
                        // Progress stays visible until onGatewayStatus calls
                        // closeProgressOperation on the next status notification.
                        showBTConnectionInProgress();
                        // Spinner position p gives (p + 1) minutes in seconds: position 0 gives
                        // 60, position 2 gives 180.
                        monitorInterval = (binding.spnUploadFrequency.getSelectedItemPosition() + 1) * 60;
                        Uri serverUri = getServerUri();
                        String serverAddress = serverUri.getHost();
                        String serverPath = serverUri.getPath();
                        // Uri.getPort returns -1 when the address has no explicit port, and in
                        // that case 80 is sent.
                        int serverPort = serverUri.getPort() == -1 ? 80 : serverUri.getPort();

                        logger.info("Server components {}:{}{} ", serverAddress, serverPort, serverPath);
                        // The settings are written first, then status notifications are enabled,
                        // then the Wi-Fi connect command is issued, so status changes it triggers
                        // reach onGatewayStatus.
                        gatewayBleManager.writeDeviceName(deviceName);
                        gatewayBleManager.writeWifiSsid(wifiNetworkInfo.getSSID());
                        gatewayBleManager.writeWifiPassword(wifiNetworkInfo.getPassword());
                        gatewayBleManager.writeServerAddress(serverAddress);
                        gatewayBleManager.writeServerPath(serverPath);
                        gatewayBleManager.writeServerPort(serverPort);
                        // Writes the same fixed 16-byte value on every save, whatever the user
                        // entered.
                        gatewayBleManager.writeFilterOne(new byte[]{-1, -68, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
                        // The cast keeps only the low 8 bits, so the interval is first capped at
                        // 255 seconds, the largest value one byte carries.
                        gatewayBleManager.writeUploadFrequency((byte) Math.min(monitorInterval, 255));
                        gatewayBleManager.enableGatewayStatusNotifications();
                        gatewayBleManager.connectToWifi();

                    }
                });
        // Seeds the selection with an empty SSID and password and WPA2-PSK security; the write
        // observer reads it back through getSelectedNetwork.
        wifiSettingsViewModel.setSelectedNetwork(new WifiNetworkInfo("", "", WifiSecurity.WPA2_PSK));

        // Spinner entries come from the upload interval array resource, and their order has to
        // match the (position + 1) * 60 mapping used when writing and reading.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.gateway_upload_interval_array, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spnUploadFrequency.setAdapter(adapter);
    }

    /**
     * Builds the upload URL from the stored server preference by prefixing https and appending the
     * fixed API path; the write observer splits the result into host, path and port.
     */
    Uri getServerUri() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored address may already carry a scheme; avoid doubling it
        Uri serverUri;
        try {
            String sensorServer = sharedPref.getString("pref_serverUrl", "cloud.gateway-server.example");
            String completeAddress = "https://" + sensorServer + "/api/BX000Gateway/Data";

            completeAddress = completeAddress.replace("https://http://", "http://");
            completeAddress = completeAddress.replace("https://https://", "https://");
            serverUri = Uri.parse(completeAddress);
        } catch (Exception e) {
            serverUri = Uri.parse("https://cloud.gateway-server.example:80/api/BX000Gateway/Data");
        }

        return serverUri;
    }

    @Override
    protected void onStartConnectingCallback() {
        showBTConnectionInProgress();
        hm6BluetoothConnectionModel.tryToConnectToBluetooth();
    }

    @Override
    public void onDeviceReady(final BluetoothDevice device) {
        super.onDeviceReady(device);
        // Logs in with a fixed string; the outcome arrives in onLoginSucceeded or onLoginFailed.
        gatewayBleManager.authorize("imeeble");
        hm6BluetoothConnectionModel.connectToBluetooth();
        // The snackbar is anchored to the read-settings button view.
        Snackbar.make(findViewById(R.id.btnReadSettings), "Bluetooth Connected", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onLoginFailed(final BluetoothDevice device, int errorCode) {
        // A failed login is only logged, and no settings are read.
        logger.info("Login FAILED");
    }

    @Override
    public void onLoginSucceeded(final BluetoothDevice device) {
        logger.info("Login successful read data ");
        // Reads run only after a successful login, and status notifications are enabled afterwards
        // so later status changes are pushed here.
        readGatewayData();
        gatewayBleManager.enableGatewayStatusNotifications();
    }

    /**
     * Issues one read per gateway setting; each result returns separately through its own
     * callback, so the form fills in piece by piece.
     */
    private void readGatewayData() {
        gatewayBleManager.readDeviceName();
        gatewayBleManager.readGatewayStatus();
        gatewayBleManager.readWifiSsid();
        gatewayBleManager.readWifiPassword();
        gatewayBleManager.readFilterOne();
        gatewayBleManager.readWhiteList();
        gatewayBleManager.readServerAddress();
        gatewayBleManager.readServerPort();
        gatewayBleManager.readServerPath();
        gatewayBleManager.readUploadFrequency();
    }

    @Override
    public void onDeviceDisconnected(final BluetoothDevice device, int reason) {
        super.onDeviceDisconnected(device, reason);
        // After the base class handles the drop, both notification streams are turned off and the
        // connection model is marked disconnected.
        gatewayBleManager.disableGatewayStatusNotifications();
        gatewayBleManager.disableWifiScanNotifications();
        hm6BluetoothConnectionModel.disconnectFromBluetooth();
    }

    @Override
    public void onGatewayStatusReceived(final BluetoothDevice device, B000XGatewayWifiStatusCode statusCode) {
        logger.info("Received GW status {}", statusCode);
        wifiSettingsViewModel.setWifiStatusDescription(statusCode.getDescription());
        WifiStatus wifiStatus = getWifiStatus(statusCode);
        wifiSettingsViewModel.setWifiStatus(wifiStatus);
    }

    @Override
    public void onGatewayStatusReadFailed(BluetoothDevice device, int errorCode) {
        logger.info("Read GW FAILED {}", errorCode);
    }

    @Override
    public void onGatewayStatus(BluetoothDevice device, B000XGatewayWifiStatusCode statusCode) {
        logger.info("Notify GW status {}", statusCode);
        wifiSettingsViewModel.setWifiStatusDescription(statusCode.getDescription());
        WifiStatus wifiStatus = getWifiStatus(statusCode);
        wifiSettingsViewModel.setWifiStatus(wifiStatus);

        // A failed network list closes the scan popup.
        if (statusCode == B000XGatewayWifiStatusCode.GET_WIFI_LIST_FAILED) {
            wifiSettingsViewModel.setClosePopup();
        }
        // Every notification ends the progress indicator, whatever its status.
        closeProgressOperation();
        // Only WIFI_CONNECT_SUCCESS maps to CONNECTED, so the dialog appears only when the gateway
        // reports a Wi-Fi connection; SERVER_CONNECT_SUCCESS maps to OK and shows none.
        if (wifiStatus == WifiStatus.CONNECTED) {
            new AlertDialog.Builder(this)
                    .setTitle("Gateway")
                    .setMessage(statusCode.getDescription())
                    .setIcon(ContextCompat.getDrawable(this, R.drawable.ic_ok))
                    .setPositiveButton("Continue", (dialog, which) -> {
                        // Returns result code 501 with no data to the caller and closes the
                        // screen.
                        setResult(501, null);
                        finish();
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Collapses the gateway's codes into the shared WifiStatus values: failure codes to FAILED,
     * intermediate successes to OK, only WIFI_CONNECT_SUCCESS to CONNECTED, busy codes to PROGRESS
     * and any other code to UNKNOWN.
     */
    private WifiStatus getWifiStatus(final B000XGatewayWifiStatusCode gatewayWifiStatus) {
        WifiStatus wifiStatus;
        switch (gatewayWifiStatus) {
            case DATA_SEND_FAILED:
            case GET_WIFI_LIST_FAILED:
            case SERVER_CONNECT_FAILED:
            case WIFI_CONNECT_FAILED:
            case WIFI_POWER_FAILED:
            case WIFI_INIT_FAILED:
            case GATEWAY_SENDING_DATA_INVALID:
                wifiStatus = WifiStatus.FAILED;
                break;
            case SERVER_CONNECT_SUCCESS:
            case DATA_SEND_SUCCESS:
            case GET_WIFI_LIST_SUCCESS:
            case WIFI_INIT_SUCCESS:
            case WIFI_POWER_SUCCESS:
                wifiStatus = WifiStatus.OK;
                break;
            case WIFI_CONNECT_SUCCESS:
                wifiStatus = WifiStatus.CONNECTED;
                break;
            case GATEWAY_NOT_READY:
            case GATEWAY_SENDING_DATA_NOW:
            case START_SEND_DATA:
                wifiStatus = WifiStatus.PROGRESS;
                break;
            default:
                wifiStatus = WifiStatus.UNKNOWN;
                break;
        }
        return wifiStatus;
    }

    @Override
    public void onWifiSsidWriteSucceeded(BluetoothDevice device) {
        logger.error("SSID write OK");
    }

    @Override
    public void onWifiSsidWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("SSID write FAILED {}", errorCode);
    }

    @Override
    public void onWifiSsidReceived(BluetoothDevice device, String ssid) {
        logger.info("SSID received {}", ssid);
        // Null is replaced by an empty string, so the view model always receives a non-null SSID.
        if (ssid == null || ssid.isEmpty()) {
            ssid = "";
        }
        wifiSettingsViewModel.setWifiSsid(ssid);

    }

    @Override
    public void onWifiSsidReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("SSID read FAILED {}", errorCode);
    }

    @Override
    public void onWifiPasswordWriteSucceeded(BluetoothDevice device) {
        logger.info("Password write SUCCEEDED");
    }

    @Override
    public void onWifiPasswordWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Password write FAILED {}", errorCode);
    }

    @Override
    public void onWifiPasswordReceived(BluetoothDevice device, String password) {
        logger.info("Password received");
        // The password goes to the view model unchanged, null included, and the log line above
        // omits its value.
        wifiSettingsViewModel.setWifiPassword(password);
    }

    @Override
    public void onWifiPasswordReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Password read FAILED {}", errorCode);
    }


    @Override
    public void onServerAddressReceived(BluetoothDevice device, String serverAddress) {
        logger.info("Server address read {}", serverAddress);
    }

    @Override
    public void onServerAddressReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server read FAILED {}", errorCode);
    }

    @Override
    public void onServerAddressWriteSucceeded(BluetoothDevice device) {
        logger.info("Server address write OK");
    }

    @Override
    public void onServerAddressWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server write FAILED {}", errorCode);
    }

    @Override
    public void onServerPathReceived(BluetoothDevice device, String serverPath) {
        logger.info("Server path received {}", serverPath);
    }

    @Override
    public void onServerPathWriteSucceeded(BluetoothDevice device) {
        logger.info("Server path write OK");
    }

    @Override
    public void onServerPathWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server path FAILED {}", errorCode);
    }

    @Override
    public void onServerPortReceived(BluetoothDevice device, int serverPort) {
        logger.info("Server port received {}", serverPort);
    }

    @Override
    public void onServerPathReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server path read FAILED {}", errorCode);
    }

    @Override
    public void onServerPortReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server port read FAILED {}", errorCode);
    }


    @Override
    public void onUploadFrequencyWriteSucceeded(BluetoothDevice device) {
        logger.info("Server Upload Frequency  write OK");
    }

    @Override
    public void onUploadFrequencyReceived(BluetoothDevice device, byte uploadFrequency) {
        logger.info("Server Upload Frequency  received {}", uploadFrequency);
        // Reads the byte as unsigned so a stored 255 stays 255 instead of -1; 255 / 60 is 4, which
        // gives position 3.
        int timeSeconds = Byte.toUnsignedInt(uploadFrequency);
        // Reverses the write mapping: 120 seconds selects position 1. Values under 60 give -1, and
        // values capped on write map back to a lower position.
        int idx = (timeSeconds / 60) - 1;
        // The computed index is passed to the spinner without a range check.
        binding.spnUploadFrequency.setSelection(idx);
    }

    @Override
    public void onUploadFrequencyReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server Upload Frequency  read FAILED {}", errorCode);
    }

    @Override
    public void onUploadFrequencyWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server Upload Frequency write FAILED {}", errorCode);
    }

    @Override
    public void onServerPortWriteSucceeded(BluetoothDevice device) {
        logger.info("Server port write OK");
    }

    @Override
    public void onServerPortWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Server port write FAILED {}", errorCode);
    }

    @Override
    public void onDeviceNameWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Device name write FAILED {}", errorCode);
    }

    @Override
    public void onDeviceNameWriteSucceeded(BluetoothDevice device) {
        logger.info("Device name write OK");
    }

    @Override
    public void onDeviceNameReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Device name write FAILED {}", errorCode);
    }

    @Override
    public void onDeviceNameReceived(BluetoothDevice device, String deviceName) {
        logger.info("Device name received {}", deviceName);
        // Fills the name field that the write observer later checks for emptiness and sends back.
        binding.txtDeviceName.setText(deviceName);
    }

    @Override
    public void onWhiteListWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Whitelist write FAILED {}", errorCode);
    }

    @Override
    public void onWhiteListWriteSucceeded(BluetoothDevice device) {
        logger.info("Whitelist write OK");
    }

    @Override
    public void onWhiteListReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Whitelist read FAILED {}", errorCode);
    }

    @Override
    public void onWhiteListReceived(BluetoothDevice device, byte[] whitelist) {
        // Whitelist and filter replies are only logged and change nothing on screen.
        logger.info("Whitelist received  {}", whitelist);
    }

    @Override
    public void onFilterOneWriteFailed(BluetoothDevice device, int errorCode) {
        logger.error("Filter one write FAILED {}", errorCode);
    }

    @Override
    public void onFilterOneWriteSucceeded(BluetoothDevice device) {
        logger.info("Filter one write OK");
    }

    @Override
    public void onFilterOneReadFailed(BluetoothDevice device, int errorCode) {
        logger.error("Filter one read FAILED {}", errorCode);
    }

    @Override
    public void onFilterOneReceived(BluetoothDevice device, byte[] filter1) {
        logger.info("Filter one received {}", filter1);
    }

    @Override
    public void onWifiCommandSucceeded(BluetoothDevice device) {
        logger.info("WiFi command sent OK");
    }

    @Override
    public void onWifiCommandFailed(BluetoothDevice device, int errorCode) {
        logger.error("WiFi command FAILED {}", errorCode);
    }

    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {
    }

    @Override
    public void onWifiScanResult(BluetoothDevice device, String scannedSsid) {
        logger.info("WiFi found {}", scannedSsid);
        // Null or empty SSIDs are skipped; a repeated SSID is appended again, since no duplicate
        // check is made.
        if (!StringUtils.isNullOrEmpty(scannedSsid)) {
            //TODO get enough data to know the security
            scannedNetworks.add(new WifiNetworkInfo(scannedSsid, "", WifiSecurity.WPA2_PSK));
            // Passes the same list object after each addition, so the view model is given the
            // growing scan result.
            wifiSettingsViewModel.setScannedWifiNetworks(scannedNetworks);
        }
    }
}
