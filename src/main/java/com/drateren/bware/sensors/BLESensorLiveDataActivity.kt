/*
 * Shows live temperature, humidity and battery readings for the one BLE device whose address and
 * name arrive as intent extras. onCreate binds the views, starts the LED and calls
 * restartScanning, which restarts a filtered scan and schedules itself again after 10 seconds.
 * Every scan result pushes that restart to 3 seconds later. Results from the chosen address are
 * decoded by the service UUID they list and passed to updateData and updateLEDStatus. All three
 * Handlers use the main looper, and onDestroy cancels the scheduled restart and stops the scan.
 */
package com.drateren.bware.sensors

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.preference.PreferenceManager

import com.drateren.ble.BLESolutiobeBeeServiceUUIDs
import com.drateren.bware.R
import com.drateren.gauge.LEDView
import com.drateren.gauge.ThermometerView
import com.drateren.utils.ByteUtils
import com.drateren.utils.converters.UnitConverter

import java.util.TimerTask

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat
import no.nordicsemi.android.support.v18.scanner.ScanCallback
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult
import no.nordicsemi.android.support.v18.scanner.ScanSettings

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BLESensorLiveDataActivity : Activity() {

    private val logger: Logger = LoggerFactory.getLogger(BLESensorLiveDataActivity::class.java)
    /**
     * Intent extra keys. onCreate needs both extras, because the !! on each lookup throws if
     * either is missing.
     */
    val BLUETOOTH_ADDRESS = "bluetooth_address"
    val BLUETOOTH_NAME = "bluetooth_name"

    private lateinit var mDeviceMacAddress: String
    private lateinit var mMonitorSerialNumber: String
    private lateinit var mThermometerGauge: ThermometerView
    private lateinit var mHumidityGauge: ThermometerView
    private lateinit var mBatteryValueText: TextView
    private lateinit var mBatteryImage: ImageView
    private lateinit var mReceivedDataLED: LEDView
    /**
     * Default settings from an empty builder, which restartScanning passes along with the sensors
     * filter.
     */
    internal var mScanSettings: ScanSettings = ScanSettings.Builder().build()

    val handlerLEDOff = Handler(Looper.getMainLooper())
    val handlerTimeout = Handler(Looper.getMainLooper())

    /**
     * Handler used to restart the BLE scanning.
     */
    private val mLEScanningTimeoutHandler = Handler(Looper.getMainLooper())

    /**
     * Runnable that toggle restarting of BLE scanner, when executed.
     */
    private val mRestartScanningCallback = Runnable {
        restartScanning()
    }

    /**
     * Scan only sensor filter, scans for sensor with only a particular preselected services.
     */
    internal var mScanOnlySensors: List<ScanFilter>? = null


    /**
     * Pushes one decoded reading to the gauges and battery views. The temperature unit preference
     * is read on every call, with "C" when unset, and the temperature is converted through
     * UnitConverter. Humidity goes to its gauge unchanged.
     */
    private fun updateData(data : IB000XSensorData)
    {
        logger.info("Temp = ${data.temperature} , humidity ${data.humidity} battery ${data.battery}")

        val context = this

        val temperatureUnit = PreferenceManager.getDefaultSharedPreferences(context).getString("temperature_unit", "C")!!

        mThermometerGauge.setTargetValue(UnitConverter.ToUnit(data.temperature.toDouble(), temperatureUnit).toFloat())
        mHumidityGauge.setTargetValue(data.humidity)

        // A battery of -1 hides both battery views. IB0003SHTDrateRenServiceDataDecoder yields -1
        // when its battery byte is 0xFF.
        if(data.battery == -1)
        {
            mBatteryValueText.visibility = View.GONE
            mBatteryImage.visibility = View.GONE
        }
        else
        {
            mBatteryValueText.visibility = View.VISIBLE
            mBatteryImage.visibility = View.VISIBLE

            mBatteryValueText.text = "${data.battery.toString()} %"

            // Each threshold is an inclusive upper bound, checked in ascending order, and the
            // first match wins. For example, 25 picks the 30 icon, 60 picks the 60 icon, 95 falls
            // through to full, and any negative value other than -1 picks the 20 icon.
            if(data.battery <= 20)
            {
                mBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_battery_20_black_24dp))
            }
            else if(data.battery <= 30)
            {
                mBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_battery_30_black_24dp))
            }
            else if(data.battery <= 50)
            {
                mBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_battery_50_black_24dp))
            }
            else if(data.battery <= 60)
            {
                mBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_battery_60_black_24dp))
            }
            else if(data.battery <= 80)
            {
                mBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_battery_80_black_24dp))
            }
            else if(data.battery <= 90)
            {
                mBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_battery_90_black_24dp))
            }
            else
            {
                mBatteryImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_battery_full_black_24dp))
            }
        }
    }


    /**
     * Marks fresh data: the LED turns green and blinks, and a steady red state is scheduled for 15
     * seconds later.
     */
    private fun updateLEDStatus()
    {

        mReceivedDataLED.ledColor = Color.GREEN
        mReceivedDataLED.setBlink()
        // Clearing every pending message first makes each reading restart the 15 second window, so
        // the LED goes red only after 15 seconds with no reading.
        handlerTimeout.removeCallbacksAndMessages(null)
        // TimerTask serves only as a Runnable here; no Timer schedules it.
        handlerTimeout.postDelayed(object : TimerTask() {
            override fun run() {
                mReceivedDataLED.ledColor = Color.RED
                mReceivedDataLED.setOn()
            }
        }, 15000)
    }


    /**
     * Scanner results callback that handles the data scanned. The main job of this callback is to
     * read the data from peripherals and parse according to respective sensor protocol.
     *
     * Also this callback reschedules the scan restart 3 seconds after every result.
     */
    private val mScanResultsCompat = object : ScanCallback() {

        /** {@inheritDoc}
         *
         */
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)

            logger.info("BLe Device found ${result.getDevice().address} ${result.getDevice().name}")

            val address = result.device.address;

            // Results from other devices are not displayed, but they still reschedule the restart
            // below.
            if(address == mDeviceMacAddress) {

                /*
                    Parse data from peripherals and response accordingly
                * */

                if (result.scanRecord!!.serviceUuids!!.contains(BLESolutiobeBeeServiceUUIDs.IB0004SHT_UUID)) {
                    // Manufacturer data is read under company id 0x4C and handed whole to the
                    // decoder.
                    val data  = IB0004SHTManufacturerDataDecoder(result.scanRecord!!.getManufacturerSpecificData(0x4C)!!)
                    logger.info("BLe Data manufacturer white sensor" + ByteUtils.bytesToHex(result.scanRecord!!.getManufacturerSpecificData(0x4C)))
                    updateData(data)
                    updateLEDStatus()
                }

                // The two checks are independent, so a record listing both UUIDs is decoded and
                // displayed twice, with the service-data reading shown last.
                if (result.scanRecord!!.serviceUuids!!.contains(BLESolutiobeBeeServiceUUIDs.IB0003SHT_DrateRen_UUID)) {
                    val data = IB0003SHTDrateRenServiceDataDecoder(result.scanRecord!!.getServiceData(BLESolutiobeBeeServiceUUIDs.IB0003SHT_DrateRen_UUID)!!)
                    logger.info("BLe Data service black sensor " + ByteUtils.bytesToHex(result.scanRecord!!.getServiceData(BLESolutiobeBeeServiceUUIDs.IB0003SHT_DrateRen_UUID)))
                    updateData(data)
                    updateLEDStatus()
                }
            }


            // restart the scan runnable.
            mLEScanningTimeoutHandler.removeCallbacks(mRestartScanningCallback)
            // Removing and then reposting keeps a single pending restart, and it replaces the 10
            // second restart set by restartScanning. While results keep arriving less than 3
            // seconds apart, the restart keeps moving later.
            mLEScanningTimeoutHandler.postDelayed(mRestartScanningCallback, 3000)
        }

        /** {@inheritDoc} */
        override fun onBatchScanResults(results: List<ScanResult>) {
            super.onBatchScanResults(results)
        }

        /** {@inheritDoc}  */
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
        }
    }


    /**
     * The views must be bound before updateLEDStatus and restartScanning run, since the LED call
     * and any delivered result touch the lateinit views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_blesensor_live_data)

        val actionBar = actionBar
        if (actionBar != null) {
            // set the action bar with back arrow
            actionBar.setDisplayHomeAsUpEnabled(true)
        }

        mDeviceMacAddress = intent.getStringExtra(BLUETOOTH_ADDRESS)!!
        mMonitorSerialNumber = intent.getStringExtra(BLUETOOTH_NAME)!!


        findViewById<TextView>(R.id.tvBluetoothName).setText(intent.getStringExtra(BLUETOOTH_NAME))
        findViewById<TextView>(R.id.tvBluetoothAddress).setText(intent.getStringExtra(BLUETOOTH_ADDRESS))

        val context = this

        val temperatureUnit = PreferenceManager.getDefaultSharedPreferences(context).getString("temperature_unit", "C")!!

        mThermometerGauge = findViewById<ThermometerView>(R.id.temperatureGauge)
        // The unit label is set once here from the preference, while updateData reads the
        // preference again for each reading.
        mThermometerGauge.setTextUnit(temperatureUnit)
        mThermometerGauge.setTargetValue(0.0f);

        mHumidityGauge = findViewById<ThermometerView>(R.id.humidityGauge)
        mHumidityGauge.setTextUnit("%")
        mHumidityGauge.setTargetValue(0.0f);

        mBatteryValueText = findViewById<TextView>(R.id.tvBatteryValue)
        mBatteryImage = findViewById<ImageView>(R.id.ivBatteryLevel)

        mReceivedDataLED = findViewById<LEDView>(R.id.receivedDataStatusLED)

        updateLEDStatus()
        // Called after updateLEDStatus, so fast blinking is the last mode set while waiting for
        // the first reading. The pending 15 second timeout still turns the LED red.
        mReceivedDataLED.setFastBlink()

        restartScanning()
    }

    /**
     * Stopping before starting lets the same callback be registered again on each restart. The 10
     * second repost keeps scans restarting even when no results arrive.
     */
    fun restartScanning() {
        // re-set the runnable to restart LE scanning after a timeout.
        mLEScanningTimeoutHandler.removeCallbacks(mRestartScanningCallback)
        mLEScanningTimeoutHandler.postDelayed(mRestartScanningCallback, 10000)

        // scan with the sensors filter
        BluetoothLeScannerCompat.getScanner().stopScan(mScanResultsCompat)
        BluetoothLeScannerCompat.getScanner()
            .startScan(
                BLESolutiobeBeeServiceUUIDs.DrateRenScanSensorsFilter,
                mScanSettings,
                mScanResultsCompat
            )
    }

    /**
     * The pending restart is removed so that it cannot start a new scan after the scan here is
     * stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        // stop runnables of restart of LE scanning
        mLEScanningTimeoutHandler.removeCallbacks(mRestartScanningCallback)
        // stop scanning
        BluetoothLeScannerCompat.getScanner().stopScan(mScanResultsCompat)
    }
}
