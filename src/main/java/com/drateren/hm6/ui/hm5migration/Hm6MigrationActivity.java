/*
 * Hosts the migration navigation graph and bridges its shared calibration view model to the
 * inherited HM6 BLE manager. Request LiveData on the view model are observed in onCreate, and each
 * emission becomes one manager call. The manager answers through the callback methods here, which
 * either push results back into view model LiveData for the fragments or start the next BLE step.
 * The view model learns of a connection only after the manufacturing password is accepted. A
 * finished calibration writes the reference time, and success then triggers a factory reset.
 * Password, serial number and weight scale failures show a toast and disconnect.
 */
package com.drateren.hm6.ui.hm5migration;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.drateren.bware.R;
import com.drateren.hm6.ble.callback.livedata.Hm6SetTareCallback;
import com.drateren.hm6.ble.callback.livedata.data.Hm6LiveDataCallback;
import com.drateren.hm6.ble.callback.livedata.data.Hm6ReferenceTimeSentCallback;
import com.drateren.hm6.ble.callback.manufacturing.Hm6FactoryResetCallback;
import com.drateren.hm6.ble.callback.manufacturing.Hm6ManufacturingCallback;
import com.drateren.hm6.ui.BasicNFCBluetoothActivity;
import com.drateren.hm6.ui.hm6calibration.Hm6CalibrationViewModel;

import java.util.Calendar;
import java.util.TimeZone;

public class Hm6MigrationActivity extends BasicNFCBluetoothActivity
        implements Hm6LiveDataCallback, Hm6SetTareCallback, Hm6ManufacturingCallback, Hm6ReferenceTimeSentCallback, Hm6FactoryResetCallback {

    private Hm6CalibrationViewModel mViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.host_hm6_migration);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        NavController navController = Navigation.findNavController(this, R.id.navigationHost);
        // Built from the graph, so the graph's start destination is treated as top level and shows
        // no Up arrow.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(navController.getGraph()).build();
        // The monitor id extra goes into the inherited field and is re-set as the graph's start
        // arguments, so the first destination receives it; a missing extra leaves null in both
        // places.
        monitorSerialNumber = getIntent().getStringExtra("monitor_id");

        Bundle bundle = new Bundle();

        bundle.putString("monitor_id", monitorSerialNumber);

        navController.setGraph(navController.getGraph(), bundle);

        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

        mViewModel = new ViewModelProvider(this).get(Hm6CalibrationViewModel.class);

        // These observers are bound to this activity's lifecycle; the emitted values are ignored
        // and only the event itself triggers the BLE call.
        mViewModel.onDeviceConnectionRequest().observe(this, useless -> {

            connectToBluetooth();

        });

        mViewModel.onTareRequested().observe(this, useless -> {

            hm6BleManager.resetTare(this);

        });

        mViewModel.onWeightMeasurementRequested().observe(this, useless -> {

            hm6BleManager.readLiveData(this);

        });

        mViewModel.onCalibrationRequested().observe(this, aBoolean -> {

            hm6BleManager.readWeightScale(this);

        });

        // Unlike the other requests, the emitted value is used: the chosen weight scale is
        // written, and onWeightScaleWritten then reads it back.
        mViewModel.onNewWeightScaleRequested().observe(this, weightScale -> hm6BleManager.writeWeightScale(weightScale, this));

        mViewModel.onCalibrationPerformed().observe(this, unused -> {

            // Epoch milliseconds divided by 1000 give whole seconds, e.g. 1700000000123 ms becomes
            // 1700000000; the UTC zone does not change the instant, and toIntExact throws
            // ArithmeticException once the seconds exceed Integer.MAX_VALUE.
            Integer timeSeconds = Math.toIntExact(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime().getTime() / 1000);

            hm6BleManager.writeDataReferenceTime(timeSeconds, this);

        });

        String calibration = getIntent().getStringExtra("just_hm6_calibration");

        // The null check comes first, so a missing extra skips the shortcut; with "yes" the flow
        // jumps straight to calibration and pops the welcome screen inclusively, so Back cannot
        // return to it.
        if (calibration != null && calibration.equals("yes")) {

            navController.navigate(R.id.action_global_navigationToCalibration, null, new NavOptions.Builder().setPopUpTo(R.id.hm6MigrationWelcomeFragment, true).build());

        }

    }

    @Override
    public void onDeviceConnected(@NonNull BluetoothDevice device) {

    }

    @Override
    public void onReferenceTimeSent(@NonNull BluetoothDevice bluetoothDevice) {

        // Factory reset runs only after the reference time is accepted; a failed write leaves the
        // device unreset.
        hm6BleManager.performFactoryReset(this);

    }

    @Override
    public void onReferenceTimeFailed(@NonNull BluetoothDevice bluetoothDevice, int errorCode) {

    }

    @Override
    public void onReferenceTimeReceived(@NonNull BluetoothDevice bluetoothDevice, long timestamp) {

    }

    /**
     * LiveData.setValue must run on the main thread, so this and the other setValue callbacks rely
     * on the manager delivering there.
     */
    @Override
    public void onWeightReceived(@NonNull BluetoothDevice bluetoothDevice, int reading) {

        mViewModel.onWeightReadingReceived().setValue(reading);

    }

    @Override
    public void onTemperatureReceived(@NonNull BluetoothDevice bluetoothDevice, int temperature) {

    }

    @Override
    public void onDeviceReady(@NonNull BluetoothDevice device) {

        super.onDeviceReady(device);

        // Runs after super, and the view model is told of the connection only later, in
        // onPasswordSent.
        hm6BleManager.setManufacturingPassword(this);

    }

    @Override
    public void onSendTareSet(@NonNull BluetoothDevice device) {

        mViewModel.onTarePerformed().setValue(true);

    }

    @Override
    public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {

        super.onDeviceDisconnected(device, reason);

        mViewModel.onDeviceDisconnected().setValue(true);

    }

    @Override
    public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {

        mViewModel.onConnectionFailed().setValue(true);

    }

    @Override
    public void onPasswordSent(@NonNull BluetoothDevice device) {

        mViewModel.onDeviceConnected().setValue(true);

    }

    @Override
    public void onPasswordFailed(@NonNull BluetoothDevice device, int errorCode) {

        Toast.makeText(this, String.format("Manufacturing process cannot be started. Invalid credentials"), Toast.LENGTH_LONG).show();

        disconnect();

    }

    @Override
    public void onSerialNumberWritten(@NonNull BluetoothDevice bluetoothDevice) {

        hm6BleManager.readSerialNumber(this);

    }

    @Override
    public void onSerialNumberFailed(@NonNull BluetoothDevice device, int errorCode) {

        Toast.makeText(this, String.format("Serial number cannot be changed"), Toast.LENGTH_LONG).show();

        disconnect();

    }

    @Override
    public void onFactoryReset(@NonNull BluetoothDevice bluetoothDevice) {

    }

    @Override
    public void onWeightScaleReceived(@NonNull BluetoothDevice bluetoothDevice, Integer weightScale) {

        mViewModel.onWeightScaleReceived().setValue(weightScale);

    }

    @Override
    public void onWeightScaleWritten(@NonNull BluetoothDevice bluetoothDevice) {

        // Reading the scale back routes the stored value through onWeightScaleReceived into the
        // view model, confirming the write.
        hm6BleManager.readWeightScale(this);

    }

    @Override
    public void onWeightScaleFailed(@NonNull BluetoothDevice device, int errorCode) {

        Toast.makeText(this, String.format("Weight calibration cannot be performed. Closing..."), Toast.LENGTH_LONG).show();

        disconnect();

    }

}
