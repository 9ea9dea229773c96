/*
 * Settings screen for an HM6 monitor that reads and writes the monitor's wifi configuration,
 * upload schedule and upload account over Bluetooth LE. User actions arrive as trigger events on
 * the wifi and upload-schedule ViewModels. Each observer in onCreate either starts a Bluetooth
 * connection or sends the matching command through hm6BleManager. Results come back through the
 * implemented callback interfaces and through local broadcasts, and are posted into the same
 * ViewModels for the tabs to show. Once a device is ready, onDeviceReady reads the current status,
 * SSID, upload cron and account in one pass.
 */
package com.drateren.hm6.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;

import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;
import com.drateren.bware.R;
import com.drateren.bware.databinding.ActivityHm6SettingsBinding;
import com.drateren.bware.databinding.WifiDifferentAccountDialogBinding;
import com.drateren.hm6.ble.Hm6BleManager;
import com.drateren.hm6.ble.Hm6ManagerCallback;
import com.drateren.hm6.ble.callback.account.Hm6AccountSettingsCallback;
import com.drateren.hm6.ble.callback.uploadSchedule.Hm6UploadScheduleReadUploadFrequencyCallback;
import com.drateren.hm6.ble.callback.uploadSchedule.Hm6UploadScheduleWriteUploadFrequencyCallback;
import com.drateren.hm6.ble.callback.wifi.Hm6WifiStatusCallback;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6WifiConnectedCommandCallback;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6WifiRestartScanCommandCallback;
import com.drateren.hm6.ble.callback.wifi.config.Hm6WifiConfigCallback;
import com.drateren.hm6.ble.callback.wifi.config.Hm6WifiSsidReceivedCallback;
import com.drateren.hm6.wifi.WifiNetworkInfo;
import com.drateren.utils.converters.CronConverter;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Hm6SettingsActivity extends BasicNFCBluetoothActivity implements Hm6ManagerCallback,
    Hm6WifiConfigCallback, Hm6WifiSsidReceivedCallback, Hm6WifiRestartScanCommandCallback, Hm6WifiConnectedCommandCallback,
    Hm6WifiStatusCallback, Hm6UploadScheduleReadUploadFrequencyCallback, Hm6UploadScheduleWriteUploadFrequencyCallback, Hm6AccountSettingsCallback {
    /**
     * Intent extra key for the account email this screen expects the monitor to upload to. It is
     * read into hm6Account on create and again when a new monitor is detected.
     */
    public final static String USER_PROFILE_EMAIL = "user_profile_email";

    private static final Logger logger = LoggerFactory.getLogger(Hm6SettingsActivity.class);
    private ActivityHm6SettingsBinding binding;
    private Hm6WifiSettingsModel wifiSettingsViewModel;
    private Hm6UploadScheduleSettingsModel uploadScheduleSettingsViewModel;
    private Hm6BluetoothConnectionModel hm6BluetoothConnectionModel;

    // Boolean for messaging between wifi settings
    private boolean passwordSet;
    /**
     * Both flags are cleared before each wifi write and set by the two send callbacks. The connect
     * command goes out only when the second callback lands, in whichever order they arrive.
     */
    private boolean ssidSet;

    /**
     * Account taken from the launching intent. onAccountReceived compares it with what the device
     * reports, and it is replaced by the device's value if the user keeps the current account.
     */
    private String hm6Account;
    /**
     * Collects networks from scan broadcasts and is emptied when a rescan starts. The whole list
     * is posted to the ViewModel after each addition.
     */
    private List<WifiNetworkInfo> scannedNetworks = new ArrayList<>();

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            final BluetoothDevice device = intent.getParcelableExtra("com.drateren.ble.EXTRA_DEVICE");
            if (Hm6BleManager.BROADCAST_WIFI_SSID_SCAN.equals(action)) {
                WifiNetworkInfo network = intent.getParcelableExtra(Hm6BleManager.EXTRA_WIFI_NETWORK_INFO);
                // A scan broadcast without network info is ignored and posts nothing.
                if (network == null) return;
                scannedNetworks.add(network);

                wifiSettingsViewModel.setScannedWifiNetworks(scannedNetworks);
            } else if (Hm6BleManager.BROADCAST_WIFI_STATUS.equals(action)) {
                // A missing status extra defaults to -1, which convertStatusCodeToText turns into
                // UNKNOWN.
                final String description = convertStatusCodeToText(intent.getIntExtra(Hm6BleManager.EXTRA_WIFI_STATUS, -1));
                wifiSettingsViewModel.setWifiStatusDescription(description);
            }
        }
    };

    /**
     * Only these two actions reach broadcastReceiver; other Hm6BleManager broadcasts are filtered
     * out.
     */
    private static IntentFilter makeIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Hm6BleManager.BROADCAST_WIFI_SSID_SCAN);
        intentFilter.addAction(Hm6BleManager.BROADCAST_WIFI_STATUS);
        return intentFilter;
    }

    @Override
    protected void onNewMonitorDetected(final String mac, final String serialNumber) {
        // Drops the link to the previous monitor, then retitles the screen with the new serial
        // number and reloads the expected account.
        disconnect();
        binding.title.setText( serialNumber + "  " + getString(R.string.btnMonitorSettings));
        hm6Account = getIntent().getStringExtra(USER_PROFILE_EMAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityHm6SettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The receiver below is registered on the application context and is unregistered in
        // onDestroy, so it keeps receiving until then.
        binding.title.setText( monitorSerialNumber + "  " + getString(R.string.btnMonitorSettings));
        wifiSettingsViewModel = new ViewModelProvider(this).get(Hm6WifiSettingsModel.class);
        uploadScheduleSettingsViewModel = new ViewModelProvider(this).get(Hm6UploadScheduleSettingsModel.class);
        hm6BluetoothConnectionModel = new ViewModelProvider(this).get(Hm6BluetoothConnectionModel.class);

        showTapToReadDialogFragment();

        hm6Account = getIntent().getStringExtra(USER_PROFILE_EMAIL);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        binding.viewPager.setAdapter(sectionsPagerAdapter);
        binding.tabs.setupWithViewPager(binding.viewPager);

        // Registered on the application context, so it has to be unregistered with that same
        // context in onDestroy.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(broadcastReceiver, makeIntentFilter());

        // On Rescan
        wifiSettingsViewModel.getRescanNetworks().observe(this, v-> {
            // With no link, this closes the popup and starts a connection; no scan is requested,
            // so the user rescans after connecting.
            if (isBluetoothConnected() == false) {
                wifiSettingsViewModel.setClosePopup();
                connectToBluetooth();
            } else {
                // Clearing first keeps networks from an earlier scan out of the new list.
                scannedNetworks.clear();
                hm6BleManager.scanForWifiNetworks(this);
            }
        });

        // On Read Config
        wifiSettingsViewModel.getReadWifiSettings().observe(this, v -> {
            // If not connected, connecting is enough, because onDeviceReady already reads status
            // and SSID. Otherwise a wifi connect is sent, and on success the SSID is read again.
            if (isBluetoothConnected() == false) {
                connectToBluetooth();
            } else {
                checkWifiConnectionStatus();
            }
        });

        // On Write Wifi Config
        wifiSettingsViewModel.getWriteWifiSettings().observe(this, v -> {
            if (isBluetoothConnected() == false) {
                connectToBluetooth();
            } else {
                // Reset before the write so tryToConnectToWifi waits for SSID and password
                // confirmations from this write, not an earlier one.
                ssidSet = false;
                passwordSet = false;

                WifiNetworkInfo wifiNetwork = wifiSettingsViewModel.getSelectedNetwork().getValue();
                hm6BleManager.writeWifiSsidAndPassword(this, wifiNetwork.getSSID(), wifiNetwork.getPassword());
            }
        });

        // On Read upload schedule cron
        uploadScheduleSettingsViewModel.getReadCalendar().observe(this,
            v -> {
                if (isBluetoothConnected() == false) {
                    connectToBluetooth();
                } else {
                    // onUploadScheduleFrequencyReceived posts the cron read here to the upload
                    // schedule ViewModel.
                    hm6BleManager.readUploadFrequency(this::onUploadScheduleFrequencyReceived);
                }
            }
        );

        // On Write upload schedule cron
        uploadScheduleSettingsViewModel.getWriteCalendar().observe(this,
            utcHours -> {
                if (isBluetoothConnected() == false) {
                    connectToBluetooth();
                } else {
                    // An empty or missing hour list is ignored, so no cron is written.
                    if (utcHours == null || utcHours.size() == 0) return;
                    String cron = CronConverter.setHours(utcHours);
                    // The device's reply goes to onUploadScheduleFrequencySend, which shows a
                    // confirmation only for a non-empty cron.
                    hm6BleManager.writeUploadFrequencyCron(this::onUploadScheduleFrequencySend, cron);
                }
            }
        );
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops scan and status broadcasts from posting into
        // the ViewModels of a screen being destroyed.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void updateAccountEmailAddressTextView(String text) {
        binding.emailAddress.setText(getString(R.string.upload_account) + ": " + text);
    }

    @Override
    protected void onStartConnectingCallback() {
        // Marks a connection attempt as in progress; onDeviceReady and onDeviceDisconnected later
        // move the model to connected or disconnected.
        hm6BluetoothConnectionModel.tryToConnectToBluetooth();
    }

    private void checkWifiConnectionStatus() {
        // Does nothing when the link is down; the callers start a connection in that case instead.
        if (isBluetoothConnected() == false) { return; }
        tryToConnectToWifi();
    }

    private void tryToConnectToWifi() {
        hm6BleManager.connectToWifi(this::onWifiConnected);
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        super.onDeviceReady(device);

        // Notifications are enabled first so the wifi broadcasts handled by broadcastReceiver can
        // arrive. The four reads then each report through their own callback method.
        hm6BleManager.enableWifiNotifications();
        hm6BleManager.readWifiStatus(this::onWifiStatusReceived);
        hm6BleManager.readWifiSsid(this::onWifiSsidReceived);
        hm6BleManager.readUploadFrequency(this::onUploadScheduleFrequencyReceived);
        hm6BleManager.readAccountSettings(this::onAccountReceived);
        hm6BluetoothConnectionModel.connectToBluetooth();
        Snackbar.make(findViewById(R.id.btnReadSettings), "Bluetooth Connected", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int reason) {
        super.onDeviceDisconnected(device, reason);

        // Mirrors onDeviceReady: wifi notifications are turned off and the connection ViewModel is
        // marked disconnected.
        hm6BleManager.disableWifiNotifications();
        hm6BluetoothConnectionModel.disconnectFromBluetooth();
    }

    @Override
    public void onWifiStatusReceived(final BluetoothDevice device, final int status) {
        final String description = convertStatusCodeToText(status);
        wifiSettingsViewModel.setWifiStatusDescription(description);
    }

    @Override
    public void onWifiConnected(final BluetoothDevice device, boolean isSuccessful) {
        // A failed connect is only logged. On success the SSID is read again so the ViewModel
        // shows the network the device joined.
        if (isSuccessful == false) {
            logger.error("Fail at connecting to wifi on " + device.getName() + " " + device.getAddress());
        } else {
            hm6BleManager.readWifiSsid(this::onWifiSsidReceived);
        }
    }

    @Override
    public void onUploadScheduleFrequencyReceived(final BluetoothDevice device, final String cron) {
        uploadScheduleSettingsViewModel.setUploadScheduleFrequencyCron(cron);
    }

    @Override
    public void onUploadScheduleFrequencySend(final BluetoothDevice device, final String cron) {
        // A null or empty echo shows no confirmation.
        if (cron != null && !cron.isEmpty()) {
            Snackbar.make(findViewById(R.id.btnWriteSettings), getString(R.string.upload_schedule_written), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAccountReceived(final BluetoothDevice device, final String account) {
        // A device with no account gets the expected one written. That write reports back through
        // this same method, which then compares the two values again.
        if (account == null || account.isEmpty()) {
            hm6BleManager.writeAccountSettings(this::onAccountReceived, hm6Account);
            return;
        }

        // On a mismatch the user chooses in a dialog that can't be cancelled: positive writes the
        // expected account to the device, negative adopts the device's account locally. Example:
        // expected a, device b; Keep Current sets hm6Account to b, Change sends a.
        if (!hm6Account.equals(account)) {
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            //Yes button clicked
                            hm6BleManager.writeAccountSettings(Hm6SettingsActivity.this::onAccountReceived, hm6Account);
                            break;

                        case DialogInterface.BUTTON_NEGATIVE:
                            //No button clicked
                            hm6Account = account;
                            break;
                    }
                    // Runs for both buttons, so the label shows the account just sent or the one
                    // kept.
                    updateAccountEmailAddressTextView(hm6Account);
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            WifiDifferentAccountDialogBinding differentAccountDialogBinding = WifiDifferentAccountDialogBinding.inflate(getLayoutInflater());
            // Both addresses are underlined over their full length before being placed in the
            // dialog.
            SpannableString currentAccountText = new SpannableString(account);
            currentAccountText.setSpan(new UnderlineSpan(), 0, currentAccountText.length(), 0);
            differentAccountDialogBinding.tvCurrentAccount.setText(currentAccountText);
            SpannableString newAccountText = new SpannableString(hm6Account);
            newAccountText.setSpan(new UnderlineSpan(), 0, newAccountText.length(), 0);
            differentAccountDialogBinding.tvNewAccount.setText(newAccountText);
            builder.setView(differentAccountDialogBinding.getRoot());
            builder.setTitle("Different Upload Account");
            builder.setIcon(R.drawable.ic_warning_yellow_24dp);
            builder.setCancelable(false);
            builder.setNegativeButton("Keep Current account", dialogClickListener)
                    .setPositiveButton("Change to New account", dialogClickListener)
                    .create()
                    .show();
        } else { // Same account
            updateAccountEmailAddressTextView(hm6Account);
        }
    }

    @Override
    public void onAccountSent(BluetoothDevice device, String account) {

    }

    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int error) {
    }

    @Override
    public void onWifiRestartScanSend(BluetoothDevice device, boolean isSuccessful) { }

    @Override
    public void onWifiPasswordConfigSend(BluetoothDevice device, String password) {
        // Password confirmation. Whichever of this and onWifiSsidConfigSend arrives second sends
        // the connect command.
        passwordSet = true;
        if (ssidSet) {
            tryToConnectToWifi();
        }
    }

    @Override
    public void onWifiSsidConfigSend(BluetoothDevice device, String ssid) {
        ssidSet = true;
        if (passwordSet) {
            tryToConnectToWifi();
        }
    }

    @Override
    public void onWifiSsidReceived(BluetoothDevice device, String ssid) {
        // A null SSID becomes empty, so observers of the SSID never receive null.
        if (ssid == null || ssid.isEmpty()) {
            ssid = "";
        }
        wifiSettingsViewModel.setWifiSsid(ssid);
    }

    @Override
    public void onWifiWriteConfigFailedReceived(BluetoothDevice device, String failedField) {
        logger.error("Fail at writing " + failedField + " on " + device.getName() + " " + device.getAddress());
    }

    /**
     * Maps the device's numeric wifi status to a label. Codes 0 to 4 have labels, and any other
     * value, such as the -1 default, gives UNKNOWN. Example: 3 gives FAILED.
     */
    private String convertStatusCodeToText(final int status)  {
        switch (status) {
            case 4:
                return "NOT CONFIGURED";
            case 1:
                return "CONNECTING";
            case 0:
                return "CONNECTED";
            case 2:
                return "DISCONNECTED";
            case 3:
                return "FAILED";
        }
        return "UNKNOWN";
    }
}
