package com.drateren.bware;

import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.drateren.beeprotocol.BReader;
import com.drateren.beeprotocol.Record;
import com.drateren.bware.databinding.ActivityHiveMonitoringBinding;
import com.drateren.utils.BluetoothConnection;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.drateren.utils.converters.UnitConverter;
import com.drateren.view.CannotConnectDialogFragment;

import java.util.Date;

/**
 * Live data of a Bluetooth monitor: polls its current reading while monitoring, and tares it. A
 * monitor it cannot connect to is told with CannotConnectDialogFragment, whose Retry starts again.
 */
public class HiveMonitoringActivity extends AppCompatActivity implements CannotConnectDialogFragment.CannotConnectDialogListener {
    ActivityHiveMonitoringBinding binding;
    String weightUnit;
    String temperatureUnit;
    volatile boolean monitoring;
    volatile boolean tareRequested;
    volatile Thread worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityHiveMonitoringBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.tabToolbar);

        weightUnit = PreferenceManager.getDefaultSharedPreferences(this).getString("weight_unit", "kg");
        temperatureUnit = PreferenceManager.getDefaultSharedPreferences(this).getString("temperature_unit", "C");
        binding.tvBluetoothName.setText(getIntent().getStringExtra("bluetooth_name"));
        binding.tvBluetoothAddress.setText(getIntent().getStringExtra("bluetooth_address"));
        binding.weightGauge.setTextUnit(weightUnit);
        binding.temperatureGauge.setTextUnit(temperatureUnit);
        binding.readStatusLED.setLedColor(3);
        binding.receivedStatusLED.setLedColor(3);

        binding.btnStartMonitoring.setOnClickListener(view -> startMonitoring());
        binding.btnStopMonitoring.setOnClickListener(view -> monitoring = false);
        binding.btnTareScale.setOnClickListener(view -> tareRequested = true);
    }

    void startMonitoring() {
        if (monitoring)
            return;
        monitoring = true;
        binding.actionLED.setBlink();
        final Thread previous = worker;
        worker = new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                if (previous != null)
                    previous.join();
                socket = BluetoothConnection.connectoToDevice(getIntent().getStringExtra("bluetooth_address"));
                BReader reader = new BReader(socket, null);
                String serialNumber = reader.readDeviceId().toStringIdentifier();
                runOnUiThread(() -> binding.tvMonitorSerialNumber.setText(serialNumber));
                while (monitoring && worker == Thread.currentThread()) {
                    if (tareRequested) {
                        tareRequested = false;
                        reader.tareScale();
                    }
                    Record record = reader.getLiveData();
                    runOnUiThread(() -> showRecord(record));
                    Thread.sleep(1000);
                }
                reader.endSession();
            } catch (Exception e) {
                Log.e("BWARE", "Live data: " + e);
                if (socket == null)
                    runOnUiThread(() -> CannotConnectDialogFragment.showDialog(this, HiveType.MONITOR));
            } finally {
                boolean current = worker == Thread.currentThread();
                if (current)
                    monitoring = false;
                try {
                    if (socket != null)
                        socket.close();
                } catch (Exception e) {
                }
                if (current)
                    runOnUiThread(() -> binding.actionLED.setOff());
            }
        });
        worker.start();
    }

    void showRecord(Record record) {
        binding.actionLED.setOn();
        binding.receivedStatusLED.setBlink();
        binding.weightGauge.setTargetValue((float) UnitConverter.ToUnit(record.Weight, weightUnit));
        binding.temperatureGauge.setTargetValue((float) UnitConverter.ToUnit(record.Temperature, temperatureUnit));
        binding.batteryGauge.setLevel(record.Battery);
        binding.tvCurrentDateTime.setText(DateTimeUtils.ISO8601DateFormat.format(new Date()));
    }

    @Override
    public void onCannotConnectDialogPositiveClick(DialogFragment dialog) {
        startMonitoring();
    }

    @Override
    public void onCannotConnectDialogNegativeClick(DialogFragment dialog) {
    }

    @Override
    protected void onDestroy() {
        monitoring = false;
        super.onDestroy();
    }
}
