/*
 * Extends the BLE base activity with NFC: while the activity is resumed, foreground dispatch
 * routes scanned tags back to it through onNewIntent. Each tag's NDEF payload is decoded into a
 * MAC address and a monitor ID, which update monitorBluetoothAddress and monitorSerialNumber. If
 * no link is up, a connect with a restored retry count follows. The activity also supplies
 * Hm6BleManager as its BLE manager and keeps a reference with that type for subclasses.
 */
package com.drateren.hm6.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.drateren.bware.nfc.NfcBDataDecoder;
import com.drateren.bware.nfc.NfcUtils;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.hm6.ble.Hm6BleManager;
import com.drateren.hm6.ble.LoggableBleManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base abstract class with:
 * - implemented NFC
 * - implemented Hm6 BLE manager
 * - BT connection in progress view
 */
public abstract class BasicNFCBluetoothActivity extends BasicBluetoothActivity {

    private static final Logger logger = LoggerFactory.getLogger(BasicBluetoothActivity.class);
    private NfcAdapter mNfcAdapter;
    private PendingIntent mNfcPendingIntent;
    /**
     * Monitor ID of the current target, first from the BLUETOOTH_NAME extra and later from scanned
     * tags.
     */
    protected String monitorSerialNumber = null;

    /**
     * Same object as bleManager, kept with its concrete type.
     */
    protected Hm6BleManager hm6BleManager;

    @Override
    protected LoggableBleManager createBleManager() {
        hm6BleManager = new Hm6BleManager(getApplication());
        return hm6BleManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        monitorSerialNumber = intent.getStringExtra(BLUETOOTH_NAME);

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The pending intent reopens this same activity with SINGLE_TOP, so a tag arrives in
        // onNewIntent rather than in a new instance; on Android 12 and later a mutability flag is
        // required, and it must be mutable so the system can add the tag extras.
        mNfcPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disconnect();
    }

    /**
     * Foreground dispatch may only be active while the activity is resumed, so it is enabled here
     * and disabled in onPause; null filters deliver every tag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            logger.info("onResume enableForegroundDispatch");
            mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, null, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            logger.info("onPause disableForegroundDispatch");
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent == null) return;

        // Intents without a tag extra are ignored.
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (tag == null) return;
        processNfcTag(tag, NfcUtils.getNdefRecord(intent));
        // Each scan restores the full retry budget; connect still returns early if a device is
        // already set.
        if (!isBluetoothConnected()) {
            retries = 3;
            connect();
        }
    }

    /**
     * Does nothing unless the record decodes; the done sound plays only after a successful decode.
     */
    private void processNfcTag(Tag tag, NdefRecord ndefRecord) {
        if (ndefRecord != null) {
            NfcBDataDecoder nfcBDataDecoder = new NfcBDataDecoder();
            OperationProgressStatus operationProgressStatus = NfcUtils.createNdefReadOperationProgressStatus();
            boolean result = ndefRecord != null && nfcBDataDecoder.decode(ndefRecord.getPayload(), operationProgressStatus);
            if (result) {
                String mac = operationProgressStatus.getAddress();
                String serialNumber = operationProgressStatus.getMonitorId();
                // A tag without a MAC leaves the stored address unchanged, and the activity stays
                // open only if the monitor ID matches.
                if (mac == null) {
                    // no mac address
                    if (!serialNumber.equalsIgnoreCase(monitorSerialNumber)) {
                        // another device without a known BLE address, leave this activity
                        Toast.makeText(this, "Device was changed, but BLE address is unknown.", Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    // When no address was known, the first one is adopted without a warning; the
                    // comparison ignores case, so the same MAC in lowercase counts as unchanged.
                    if (monitorBluetoothAddress != null) {
                        if (!monitorBluetoothAddress.equalsIgnoreCase(mac)) {
                            // that is a warning
                            onNewMonitorDetected(mac, serialNumber);
                            Toast.makeText(this, "Device was changed.", Toast.LENGTH_LONG).show();
                        }
                    }
                    // The new address takes effect on the next connect, because connect rebuilds
                    // the device only while bluetoothDevice is null.
                    monitorBluetoothAddress = mac;
                    monitorSerialNumber = serialNumber;
                }

                NfcUtils.playNfcDoneSound(this);
            }
        }
    }

    /**
     * Subclass hook, called before the stored address and ID are replaced; empty here.
     */
    protected void onNewMonitorDetected(String mac, String serialNumber) {

    }

    /**
     * Same behaviour as the base version.
     */
    @Override
    protected void connectToBluetooth() {
        if (hasNoBluetoothDevice()) {
            showTapToReadDialogFragment();
        } else {
            reconnect();
        }
    }
}
