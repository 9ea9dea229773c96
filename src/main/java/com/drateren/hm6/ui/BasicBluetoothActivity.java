/*
 * Base activity that manages one BLE connection to a device whose address comes in through the
 * launching intent, using a manager that subclasses supply through createBleManager. onCreate
 * reads the address and registers the activity as the manager's connection observer. connect turns
 * the address into a BluetoothDevice, opens a log session and calls reconnect, which shows a
 * progress dialog and queues a connect request. The bluetoothDevice field is the shared state:
 * disconnect and link loss clear it, and the next connect then rebuilds it from
 * monitorBluetoothAddress. Failed attempts are retried through a handler and counted down by
 * retries.
 */
package com.drateren.hm6.ui;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.drateren.hm6.ble.LoggableBleManager;
import com.drateren.utils.PermissionUtils;
import com.drateren.view.CannotConnectDialogFragment;
import com.drateren.view.OperationInProgressDialogFragment;
import com.drateren.view.TapToReadDialogFragment;

import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.log.LogSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BasicBluetoothActivity extends AppCompatActivity implements ConnectionObserver, OperationInProgressDialogFragment.ConnectToDeviceDialogListener, CannotConnectDialogFragment.CannotConnectDialogListener {
    /**
     * Intent extra keys; this class reads the address, and subclasses read the name.
     */
    public static final String BLUETOOTH_ADDRESS = "bluetooth_address";
    public static final String BLUETOOTH_NAME = "bluetooth_name";
    private static final Logger logger = LoggerFactory.getLogger(BasicBluetoothActivity.class);
    /**
     * Target MAC address from the intent; connect does nothing while it is null or empty, and
     * subclasses may replace it.
     */
    String monitorBluetoothAddress = null;
    /**
     * Remaining delayed reconnect attempts; the fail handler counts it down and nothing in this
     * class resets it.
     */
    int retries = 3;
    protected LoggableBleManager bleManager;
    /**
     * Current target device; reconnect does nothing while it is null.
     */
    private BluetoothDevice bluetoothDevice;
    /**
     * Only the most recently shown dialog is tracked, so only that one is dismissed.
     */
    private DialogFragment progressDialog;
    /**
     * Posts the delayed retry attempts on the thread that created the activity; onDestroy drops
     * any that are still pending.
     */
    private final Handler handler = new Handler();

    /**
     * Starts only when there is no current device and an address is known, so a second call while
     * a device is set does nothing.
     */
    public void connect() {
        if (bluetoothDevice == null && monitorBluetoothAddress != null && !monitorBluetoothAddress.isEmpty()) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothDevice = adapter.getRemoteDevice(monitorBluetoothAddress);

            // Without the Bluetooth permissions it stops before any connect request is queued.
            if (PermissionUtils.checkSelfPermissions(this, PermissionUtils.BLUETOOTH_PERMISSIONS) != PackageManager.PERMISSION_GRANTED) {
                logger.error("BLUETOOTH_CONNECT permission denied");
                return;
            }

            // Each connection gets its own log session, named after the device address and name,
            // attached to the manager before connecting.
            final LogSession logSession = no.nordicsemi.android.log.Logger.newSession(
                    getApplication(), null,
                    bluetoothDevice.getAddress(), bluetoothDevice.getName());
            bleManager.setLogger(logSession);

            reconnect();
        }
    }

    /**
     * Clearing the device first lets a later connect rebuild it from monitorBluetoothAddress; the
     * disconnect request is queued unconditionally.
     */
    public void disconnect() {
        bluetoothDevice = null;
        // Disconnect from the device
        bleManager.disconnect().enqueue();
    }

    /**
     * When a link is already up it skips the request and goes straight to onDeviceReady, which
     * closes the progress dialog.
     */
    public void reconnect() {
        if (bluetoothDevice != null) {
            if (!bleManager.isConnected()) {
                onStartConnectingCallback();
                // Each request waits up to 10 s, and the library retries it 4 times 100 ms apart
                // before fail runs; on success, done forwards to onDeviceConnected.
                bleManager
                        .connect(bluetoothDevice)
                        .timeout(10000)
                        .retry(4, 100)
                        .done(this::onConnected)
                        .fail((device, status) -> {
                            logger.error("Fail: " + status);
                            // The post-decrement means a value of 3 allows three delayed attempts
                            // (seeing 3, 2 and 1), and the fourth failure, seeing 0, gives up.
                            if (retries-- > 0) {
                                // try again
                                // After 3 s the device reference is cleared and rebuilt from
                                // monitorBluetoothAddress, so a changed address picked up
                                // meanwhile is used.
                                handler.postDelayed(() -> {
                                    disconnect();
                                    connect();
                                }, 3000);
                            } else {
                                // Giving up disconnects and dismisses the dialog; null is passed
                                // because that handler does not use its dialog argument.
                                onConnectToDeviceCancelClick(null);
                            }
                        })
                        .invalid(() -> logger.error("INVALID"))
                        .enqueue();
            } else {
                onDeviceReady(bluetoothDevice);
            }
        }
    }

    @Override
    public void onDeviceConnecting(@NonNull BluetoothDevice device) {
    }

    /**
     * Matches the signature of the done callback so the success path reuses the observer hook.
     */
    private void onConnected(@NonNull BluetoothDevice device) {
        onDeviceConnected(device);
    }

    @Override
    public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
    }

    @Override
    public void onDeviceConnected(@NonNull BluetoothDevice device) {
    }

    /**
     * The manager must exist before connect, reconnect or disconnect run, because they use
     * bleManager without a null check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        monitorBluetoothAddress = intent.getStringExtra(BLUETOOTH_ADDRESS);

        bleManager = createBleManager();
        bleManager.setConnectionObserver(this);
    }

    /**
     * Pending retry posts are removed so a delayed connect cannot run after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        disconnect();
    }

    @Override
    public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
        bluetoothDevice = null;
    }

    @Override
    public void onDeviceReady(@NonNull BluetoothDevice device) {
        closeProgressOperation();
    }

    /**
     * Called once from onCreate; the result is stored in bleManager and gets this activity as its
     * connection observer.
     */
    protected abstract LoggableBleManager createBleManager();

    /**
     * With no current device it shows the tap-to-read dialog instead of connecting.
     */
    protected void connectToBluetooth() {
        if (hasNoBluetoothDevice()) {
            showTapToReadDialogFragment();
        } else {
            reconnect();
        }
    }

    protected boolean hasNoBluetoothDevice() {
        return bluetoothDevice == null;
    }


    protected void showTapToReadDialogFragment() {
        closeProgressOperation();
        progressDialog = TapToReadDialogFragment.showDialog(this);
    }

    protected void showBTConnectionInProgress() {
        closeProgressOperation();
        progressDialog = OperationInProgressDialogFragment.showDialog(this);
    }

    /**
     * dismissAllowingStateLoss does not fail after the state has been saved, and any other
     * exception is swallowed, so this can be called at any time.
     */
    protected void closeProgressOperation() {
        try {
            if (progressDialog != null) {
                progressDialog.dismissAllowingStateLoss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Null-checked, so it can be called before onCreate has built the manager.
     */
    protected boolean isBluetoothConnected() {
        return bleManager != null && bleManager.isConnected();
    }

    /**
     * Runs just before each connect request; subclasses can override it to change what is shown
     * during connecting.
     */
    protected void onStartConnectingCallback() {
        showBTConnectionInProgress();
    }

    @Override
    public void onConnectToDeviceCancelClick(DialogFragment dialog) {
        disconnect();
        closeProgressOperation();
    }

    /**
     * Retries with the current device; nothing happens if the device was already cleared.
     */
    @Override
    public void onCannotConnectDialogPositiveClick(DialogFragment dialog) {
        reconnect();
    }

    @Override
    public void onCannotConnectDialogNegativeClick(DialogFragment dialog) {
        disconnect();
    }
}
