/*
 * Shows live weight, temperature and reference time read over Bluetooth, and lets the user tare
 * the scale and start or stop monitoring. Once the device is ready, readLiveData asks
 * hm6BleManager for one round of values, and the three data callbacks each set a flag. When all
 * three flags are set, checkAndReadNextLiveData schedules the next round one period later, so
 * reads repeat for as long as the link stays up. A separate handler counts down from 180 seconds
 * and disconnects when it reaches zero. The LED helpers and enableButtons keep the indicators and
 * the buttons in step with the connection state.
 */
package com.drateren.hm6.ui;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.drateren.bware.R;
import com.drateren.bware.databinding.ActivityHm6LiveDataBinding;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.hm6.ble.callback.livedata.Hm6SetTareCallback;
import com.drateren.hm6.ble.callback.livedata.data.Hm6LiveDataCallback;
import com.drateren.utils.converters.UnitConverter;
import com.drateren.view.FabWrapper;

import java.util.Calendar;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Registers itself as the callback for both the live-data read and the tare reset, so every result
 * from the manager lands in this activity.
 */
public class Hm6LiveDataActivity extends BasicNFCBluetoothActivity implements Hm6LiveDataCallback, Hm6SetTareCallback {

    private final String TAG = Hm6LiveDataActivity.class.getSimpleName();
    private static final Logger logger = LoggerFactory.getLogger(Hm6LiveDataActivity.class);
    private static final String TARE_SETTING_TEXT = "Tare is setting...";
    private static final String TARE_SET_TEXT = "Tare set";
    /**
     * Delay in milliseconds between the end of one complete read round and the request for the
     * next.
     */
    private static final int LIVE_DATA_READ_PERIOD = 1000; // 1s

    private ActivityHm6LiveDataBinding binding;

    FabWrapper btnStartMonitoring, btnStopMonitoring, btnTareScale;
    String weightUnit, temperatureUnit = "";
    private Snackbar tareSnackbar;

    OperationProgressStatus currentOperation;

    /**
     * One flag per value in the current round: readLiveData clears them, each data callback sets
     * its own, and the next round is only scheduled once all three are true.
     */
    boolean referenceTimeReceived, weightReceived, temperatureReceived;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, which here is the
     * thread that builds the activity.
     */
    private Handler mDisconnectTimeoutHandler = new Handler();

    // Counts down once per second and disconnects when the time is up
    private Runnable mDisconnectCallback = new Runnable() {
        @Override
        public void run() {
            // The comparison uses the value before the decrement, so starting from 180 the display
            // reaches "0 s" on the 180th tick and the disconnect happens on the 181st.
            if (mRemainingTime-- > 0) {
                // Removing any pending copy before reposting keeps exactly one countdown alive,
                // even when onDeviceReady has already posted one.
                mDisconnectTimeoutHandler.removeCallbacks(mDisconnectCallback);
                mDisconnectTimeoutHandler.postDelayed(mDisconnectCallback, 1000L);
                binding.tvRemainingTime.setText(String.format("%d s", mRemainingTime));
            } else {
                disconnect();
            }
        }
    };

    /**
     * Countdown length in seconds: onDeviceReady resets it to 180 and onDeviceDisconnected sets it
     * to 0.
     */
    private int mRemainingTime = 180;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHm6LiveDataBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);

        setSupportActionBar(binding.tabToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        setGUI();
        setLEDDisconnectedDevice();

        showTapToReadDialogFragment();
    }

    // True enables stop and tare buttons, false enables only the start button
    void enableButtons(boolean connected) {
        btnStartMonitoring.setEnabled(!connected);
        btnStopMonitoring.setEnabled(connected);
        btnTareScale.setEnabled(connected);
    }

    private void setGUI() {

        btnStartMonitoring = new FabWrapper(binding.btnStartMonitoring, Color.parseColor("#0044ff"));
        btnStopMonitoring = new FabWrapper(binding.btnStopMonitoring);
        btnTareScale = new FabWrapper(binding.btnTareScale, Color.parseColor("#D50000"));

        // Both units are read only once, here, with "C" and "kg" as fallbacks, so a preference
        // change does not reach the gauges until the activity is created again.
        temperatureUnit = PreferenceManager.getDefaultSharedPreferences(this).getString("temperature_unit",  "C");
        weightUnit = PreferenceManager.getDefaultSharedPreferences(this).getString("weight_unit",  "kg");

        enableButtons(false);

        // Set button actions
        findViewById(R.id.btnStartMonitoring).setOnClickListener(view -> {

            // With no device known yet the user is prompted for one; otherwise the known device is
            // reconnected.
            if(hasNoBluetoothDevice()) {

                showTapToReadDialogFragment();

            } else {
                reconnect();
            }
        });
        binding.btnStopMonitoring.setOnClickListener(view -> disconnect());
        binding.btnTareScale.setOnClickListener(view -> {

            // Taring needs a live connection, so without one the user is prompted instead of shown
            // the confirmation dialog.
            if(!isBluetoothConnected()) {
                showTapToReadDialogFragment();
                return;
            }

            AlertDialog alertDialog = new AlertDialog.Builder(Hm6LiveDataActivity.this).create();
            alertDialog.setMessage(getString(R.string.ask_for_tare_scale));
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE,"Tare", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The indefinite snackbar stays up until onSendTareSet replaces it or
                    // disconnect dismisses it.
                    tareSnackbar = Snackbar.make(view, TARE_SETTING_TEXT, Snackbar.LENGTH_INDEFINITE);
                    tareSnackbar.show();

                    // The activity passes itself as the tare callback, so the reply arrives in
                    // onSendTareSet.
                    hm6BleManager.resetTare(Hm6LiveDataActivity.this);
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            alertDialog.setIcon(R.drawable.icon);
            alertDialog.show();
        });

        binding.tvBluetoothName.setText(getIntent().getStringExtra(BLUETOOTH_NAME));
        binding.tvBluetoothAddress.setText(getIntent().getStringExtra(BLUETOOTH_ADDRESS));
        // The serial-number field starts with the same name extra; onNewMonitorDetected later
        // writes the detected serial number into it.
        binding.tvMonitorSerialNumber.setText(getIntent().getStringExtra(BLUETOOTH_NAME));


        //Set LED status
        binding.readStatusLED.setLedColor(3);
        binding.receivedStatusLED.setLedColor(3);

        //Set gauges
        binding.weightGauge.setTextUnit(weightUnit);
        binding.weightGauge.setTargetValue(0);
        binding.batteryGauge.setLevel(0);
        binding.temperatureGauge.setTextUnit(temperatureUnit);
        binding.temperatureGauge.setTargetValue(0);

        // Set correct sizes
        View view = findViewById(R.id.gaugesLayout);
        // Posting to the view delays the sizing until after layout, so getWidth and getHeight
        // return measured sizes rather than 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.gaugesLayout).getLayoutParams();

                //Find screen size
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                float viewWidth = view.getWidth();
                float viewHeight = view.getHeight();

                float weightGaugeSize = viewWidth*2/3;
                // For a 1080 by 1500 area the weight gauge is 720, and since 1500 - 720 = 780 is
                // not below 360, the temperature gauge is 1080*7/12 = 630; with a height of 1000
                // the gap of 280 is below 360, which gives 360*1.4 = 504.
                float temperatureGaugeSize = viewHeight - weightGaugeSize < viewWidth/3 ? viewWidth/3 * 1.4f : viewWidth*7/12;

                //Weight gauge has 2/3 of viewWidth; temperature gauge has 7/12 of viewWidth, or less when the height is short
                RelativeLayout.LayoutParams weightParams = (RelativeLayout.LayoutParams)binding.weightGauge.getLayoutParams();
                weightParams.width = (int)(weightGaugeSize);
                weightParams.height = (int)(weightGaugeSize);
                // The cast applies before the division, so a width of 1080 gives a margin of
                // 1080/24 = 45 in integer arithmetic.
                weightParams.bottomMargin = (int)viewWidth/24;
                binding.weightGauge.setLayoutParams(weightParams);

                ViewGroup.LayoutParams temperatureParams = binding.temperatureGauge.getLayoutParams();
                temperatureParams.width = (int)(temperatureGaugeSize);
                temperatureParams.height = (int)(temperatureGaugeSize);
                binding.temperatureGauge.setLayoutParams(temperatureParams);

                ViewGroup.LayoutParams batteryParams = binding.batteryGauge.getLayoutParams();
                // The battery gauge is a square a quarter of the width, for example 270 for a
                // width of 1080.
                batteryParams.width = (int)(viewWidth/4);
                batteryParams.height = (int)(viewWidth/4);
                binding.batteryGauge.setLayoutParams(batteryParams);
            }
        });
    }

    @Override
    protected void onNewMonitorDetected(String mac, String serialNumber) {

        // Any current link is dropped before the new device's identifiers replace the old ones on
        // screen.
        disconnect();

        binding.tvBluetoothName.setText(serialNumber);
        binding.tvBluetoothAddress.setText(mac);
        binding.tvMonitorSerialNumber.setText(serialNumber);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void connect() {

        // super.connect and the connecting LED state are reached only when hasNoBluetoothDevice()
        // returns true; otherwise the call does nothing.
        if(hasNoBluetoothDevice()) {

            super.connect();

            setLEDTryingToConnectToDevice();
        }
    }

    @Override
    public void disconnect() {
        // The pending tare message is dismissed and cleared, so a late onSendTareSet finds null
        // and shows nothing.
        if (tareSnackbar != null) {
            tareSnackbar.dismiss();
            tareSnackbar = null;
        }
        super.disconnect();
    }

    public void checkAndReadNextLiveData() {

        // Each data callback calls this, but only the one that completes the set of three
        // schedules the next round.
        if(referenceTimeReceived && weightReceived && temperatureReceived) {

            new Handler().postDelayed(() -> {
                // The connection is checked again after the delay, because it may have ended while
                // the round was waiting.
                if(hasNoBluetoothDevice() || !isBluetoothConnected()) {
                    // Clearing the flags ends the polling loop; the next onDeviceReady starts it
                    // again through readLiveData.
                    referenceTimeReceived = false;
                    weightReceived = false;
                    temperatureReceived = false;
                } else {
                    readLiveData();
                }
            }, LIVE_DATA_READ_PERIOD);
        }
    }

    @Override
    public void onReferenceTimeReceived(BluetoothDevice device, long timestamp) {

        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        //date is measured in seconds from January 1, 1970, 00:00:00 UTC
        cal.setTimeInMillis(timestamp * 1000L);
        binding.tvCurrentDateTime.setText(cal.getTime().toString());

        referenceTimeReceived = true;
        checkAndReadNextLiveData();

        // The LEDs return to the connected state only if the link is still up.
        setLEDDataRead();
    }

    @Override
    public void onWeightReceived(BluetoothDevice device, int weight) {

        // The raw value is divided by 1000 before conversion, e.g. 72500 becomes 72.5 and is then
        // converted into weightUnit.
        final double weightValue = UnitConverter.ToUnit(weight/1000.0f, weightUnit);
        binding.weightGauge.setTargetValue((float)weightValue);

        weightReceived = true;
        checkAndReadNextLiveData();
    }

    @Override
    public void onTemperatureReceived(BluetoothDevice device, int temperature) {

        // Unlike weight, the raw temperature goes to the converter without any scaling.
        final double temperatureValue = UnitConverter.ToUnit(temperature, temperatureUnit);
        binding.temperatureGauge.setTargetValue((float)temperatureValue);

        temperatureReceived = true;
        checkAndReadNextLiveData();
    }

    @Override
    public void onSendTareSet(BluetoothDevice device)
    {
        // The reply is shown only while a "setting" snackbar exists, so after a disconnect the
        // reply is ignored.
        if (tareSnackbar != null) {
            tareSnackbar.dismiss();
            // The short snackbar replaces the stored reference, so a later disconnect dismisses
            // this one instead.
            tareSnackbar = Snackbar.make(findViewById(R.id.btnTareScale), TARE_SET_TEXT, Snackbar.LENGTH_SHORT); tareSnackbar.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        super.onDeviceReady(device);

        // This starts the first read round; later rounds follow on their own through
        // checkAndReadNextLiveData.
        readLiveData();
        setLEDConnectedDevice();

        // Start disconnect timer
        mRemainingTime = 180;
        mDisconnectTimeoutHandler.removeCallbacks(mDisconnectCallback);
        mDisconnectTimeoutHandler.postDelayed(mDisconnectCallback, 1000 /* 1 second */);

        // Keep screen on
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

    }

    private void readLiveData() {

        referenceTimeReceived = false;
        weightReceived = false;
        temperatureReceived = false;

        setLEDStartReadingData();
        hm6BleManager.readLiveData(this);
    }


    @Override
    public void onDeviceDisconnected(BluetoothDevice device, int reason) {
        super.onDeviceDisconnected(device, reason);
        setLEDDisconnectedDevice();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });

        // Clear disconnect timer
        mRemainingTime = 0;
        mDisconnectTimeoutHandler.removeCallbacks(mDisconnectCallback);
    }

    @Override
    public void onDeviceFailedToConnect(BluetoothDevice device, int reason) {

    }

    private void setValueOnView(BluetoothDevice device, int data) {
        binding.weightGauge.setTargetValue(data);
    }

    private void setLEDTryingToConnectToDevice() {

        //Set LED status
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.actionLED.setBlink();
                binding.receivedStatusLED.setOff();
                binding.readStatusLED.setOff();
            }
        });
    }

    private void setLEDDisconnectedDevice() {

        //Set LED status
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In the disconnected state the buttons also go back to allowing only start.
                binding.receivedStatusLED.setLedColor(1);
                binding.receivedStatusLED.setOn();
                binding.readStatusLED.setOff();
                binding.actionLED.setOff();

                enableButtons(false);
            }
        });
    }

    private void setLEDConnectedDevice() {

        //Set LED status
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.readStatusLED.setLedColor(3);
                binding.readStatusLED.setOn();
                binding.receivedStatusLED.setOff();
                binding.actionLED.setFastBlink();

                // While connected, stop and tare are enabled and start is disabled.
                enableButtons(true);
            }
        });
    }

    private void setLEDStartReadingData() {

        //Set LED status
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                binding.receivedStatusLED.setLedColor(3);
                binding.receivedStatusLED.setOn();
                binding.readStatusLED.setOff();
                binding.actionLED.setBlink();
            }
        });
    }

    private void setLEDDataRead() {

        //Set LED status
        if(isBluetoothConnected()) {
            setLEDConnectedDevice();
        }
    }
}
