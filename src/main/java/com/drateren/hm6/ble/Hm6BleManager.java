/*
 * Drives an HM6 device over Bluetooth LE: when the base manager connects,
 * isRequiredServiceSupported caches the characteristics of four GATT services, and the public
 * methods then queue reads and writes on them and report results through typed callbacks. Each
 * request is enqueued and runs later, in queue order, so every method returns before its result
 * arrives; the HM6 callbacks may be null and are then skipped. Wi-Fi status and scan-result
 * notifications take another path: enableWifiNotifications turns each one into a local broadcast
 * using the action and extra keys declared here. Fixed-width numbers sit at offset 0 in the
 * library's little-endian formats, and text goes out as the string's default-charset bytes.
 */
package com.drateren.hm6.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drateren.ble.BLESolutiobeBeeServiceUUIDs;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.hm6.ble.callback.account.Hm6AccountReceivedCallback;
import com.drateren.hm6.ble.callback.account.Hm6AccountSentCallback;
import com.drateren.hm6.ble.callback.livedata.Hm6SetTareCallback;
import com.drateren.hm6.ble.callback.livedata.data.Hm6LiveDataCallback;
import com.drateren.hm6.ble.callback.livedata.data.Hm6ReferenceTimeSentCallback;
import com.drateren.hm6.ble.callback.manufacturing.Hm6FactoryResetCallback;
import com.drateren.hm6.ble.callback.manufacturing.Hm6ManufacturingCallback;
import com.drateren.hm6.ble.callback.uploadSchedule.Hm6UploadScheduleReadUploadFrequencyCallback;
import com.drateren.hm6.ble.callback.uploadSchedule.Hm6UploadScheduleWriteUploadFrequencyCallback;
import com.drateren.hm6.ble.callback.wifi.Hm6WifiStatusCallback;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6OtaReadDataCallback;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6WifiCommandSendCallback;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6WifiConnectedCommandCallback;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6WifiRestartScanCommandCallback;
import com.drateren.hm6.ble.callback.wifi.config.Hm6WifiConfigCallback;
import com.drateren.hm6.ble.callback.wifi.config.Hm6WifiSsidReceivedCallback;
import com.drateren.hm6.wifi.WifiNetworkInfo;
import com.drateren.hm6.wifi.WifiSecurity;

import java.util.Arrays;

import no.nordicsemi.android.ble.callback.DataReceivedCallback;
import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.MutableData;

/**
 * BleManager for HM6 devices.
 */
@SuppressLint("MissingPermission")
public class Hm6BleManager extends LoggableBleManager {
	/**
	 * Data-service characteristics, set in isRequiredServiceSupported; they stay null until a
	 * connection finds that service, and a single one is null if the service lacks it.
	 */
	private BluetoothGattCharacteristic dataReferenceTimeCharacteristic;
	private BluetoothGattCharacteristic dataWeightCharacteristic;
	private BluetoothGattCharacteristic dataTemperatureCharacteristic;
	private BluetoothGattCharacteristic dataProfileCharacteristic;
	private BluetoothGattCharacteristic dataIntervalCharacteristic;
	private BluetoothGattCharacteristic dataTareCharacteristic;

	/**
	 * Configuration-service characteristics, filled the same way; the Wi-Fi ones also carry the
	 * notifications that enableWifiNotifications turns into broadcasts.
	 */
	private BluetoothGattCharacteristic cfgDeviceNameCharacteristic;
	private BluetoothGattCharacteristic cfgWiFiSsidCharacteristic;
	private BluetoothGattCharacteristic cfgWiFiPasswordCharacteristic;
	private BluetoothGattCharacteristic cfgWiFiCommandCharacteristic;
	private BluetoothGattCharacteristic cfgWiFiConnectionStatusCharacteristic;
	private BluetoothGattCharacteristic cfgWiFiScanResultsCharacteristic;
	private BluetoothGattCharacteristic cfgUploadServerAddressCharacteristic;
	private BluetoothGattCharacteristic cfgUploadServerUrlCharacteristic;
	private BluetoothGattCharacteristic cfgUploadScheduleCharacteristic;
	private BluetoothGattCharacteristic cfgUserAccountCharacteristic;
	private BluetoothGattCharacteristic cfgResetToFactoryCharacteristic;
	private BluetoothGattCharacteristic cfgEnableHttpsCharacteristic;
	private BluetoothGattCharacteristic cfgWifiMacAddressCharacteristic;


	/**
	 * OTA-service characteristics; the two server-address writers both target
	 * otaServerUrlCharacteristic.
	 */
	private BluetoothGattCharacteristic otaCurrentVersionCharacteristic;
	private BluetoothGattCharacteristic otaDownloadedVersionCharacteristic;
	private BluetoothGattCharacteristic otaStatusCharacteristic;
	private BluetoothGattCharacteristic otaFirmareInformationCharacteristic;
	private BluetoothGattCharacteristic otaDataCharacteristic;
	private BluetoothGattCharacteristic otaActionCharacteristic;
	private BluetoothGattCharacteristic otaServerUrlCharacteristic;

	/**
	 * Manufacturing-service characteristics, written and read as unsigned 32-bit values by the
	 * manufacturing methods.
	 */
	private BluetoothGattCharacteristic mfgManufacturingLoginPassword;
	private BluetoothGattCharacteristic mfgManufacturingTemperatureFactor;
	private BluetoothGattCharacteristic mfgManufacturingSerialNumber;
	private BluetoothGattCharacteristic mfgManufacturingWeightScale;


	/**
	 * Intent actions for the local broadcasts sent from the notification handlers; receivers must
	 * register with LocalBroadcastManager in the same process to get them.
	 */
	public final static String BROADCAST_WIFI_SSID_SCAN = "com.drateren.ble.template.BROADCAST_WIFI_SSID";
	public final static String BROADCAST_WIFI_STATUS = "com.drateren.ble.template.BROADCAST_WIFI_STATUS";

	/**
	 * Extra keys for those broadcasts; the device itself goes under a separate literal key in each
	 * handler.
	 */
	public final static String EXTRA_WIFI_NETWORK_INFO = "com.drateren.ble.template.EXTRA_WIFI_NETWORK_INFO";
	public final static String EXTRA_WIFI_SSID = "com.drateren.ble.template.EXTRA_WIFI_SSID";
	public final static String EXTRA_WIFI_STATUS = "com.drateren.ble.template.EXTRA_WIFI_STATUS";

	/**
	 * Single-byte codes written to the Wi-Fi command characteristic by writeWifiCommand; the
	 * wrappers here send codes 1 and 3, and callers can pass any code to writeWifiCommand
	 * directly.
	 */
	private static final int WIFI_FORCE_CONNECTION_COMMAND_CODE	=	1;
	private static final int REQUIRE_TIME_SYNC_COMMAND_CODE		=	2;
	private static final int WIFI_SCAN_ACCES_POINTS_COMMAND_CODE	=	3;
	private static final int FORCE_DATA_UPLOAD_COMMAND_CODE			=	4;
	private static final int REQUIRE_OTA_DOWNLOAD_COMMAND_CODE		=	16;

	private OperationProgressStatus currentProgress;

	/**
	 * The context goes to the base manager; getContext later supplies it to LocalBroadcastManager.
	 */
	public Hm6BleManager(final Context context) {
		super(context);
	}

	/**
	 * Reads the weight, temperature and reference time.
	 */
	public void readLiveData(@Nullable final Hm6LiveDataCallback callback) {
		// The three reads are queued in this order and complete one after another, so the callback
		// gets weight, then temperature, then reference time, each as a separate call.
		readCharacteristic(dataWeightCharacteristic)
				.with((device, data) -> {
					// The callback fires only for an exact 4-byte value, so a shorter or longer
					// reply is dropped silently and that callback method is simply not called.
					if (data.size() == 4) {
						Integer value = data.getIntValue(Data.FORMAT_SINT32, 0);
						if (value != null && callback != null) {
							callback.onWeightReceived(device, value);
						}
					}
				}).enqueue();

		readCharacteristic(dataTemperatureCharacteristic)
				.with((device, data) -> {
					// Temperature is a signed 16-bit value; any length other than 2 bytes is
					// ignored.
					if (data.size() == 2) {
						Integer value = data.getIntValue(Data.FORMAT_SINT16, 0);
						if (value != null && callback != null) {
							callback.onTemperatureReceived(device, value);
						}
					}
				}).enqueue();

		readCharacteristic(dataReferenceTimeCharacteristic)
				.with((device, data) -> {
					// Read as unsigned 32-bit into a Long, so values above Integer.MAX_VALUE stay
					// positive; writeDataReferenceTime writes the same characteristic.
					if (data.size() == 4) {
						Long value = data.getLongValue(Data.FORMAT_UINT32, 0);
						if (value != null && callback != null) {
							callback.onReferenceTimeReceived(device, value);
						}
					}
				}).enqueue();
	}

	// Tare caracteristica
	public void resetTare(@Nullable final Hm6SetTareCallback callback) {
		// A single byte of 1 is written; the value needs no input from the caller.
		byte[] tareValue = new byte[]{0x1};
		writeCharacteristic(dataTareCharacteristic,new Data(tareValue))
				.with((device, data) -> {
					// For a write, with receives the data that was sent, so this one-byte check
					// holds for the value above and the callback fires once the write completes.
					if (data.size() == 1) {
						Integer value = data.getIntValue(Data.FORMAT_UINT8, 0);
						if (value != null && callback != null) {
							callback.onSendTareSet(device);
						}
					}
				})
				.enqueue();
	}

	//WiFi SSID
	public void readWifiSsid(final Hm6WifiSsidReceivedCallback callback) {
		readCharacteristic(cfgWiFiSsidCharacteristic)
				.with(((device, data) -> {
					// getStringValue may return null for an empty value, which is passed on as
					// null.
					String rawSsid = data.getStringValue(0);
					// Trimming strips spaces and control characters at both ends, including NUL
					// padding in a fixed-width value.
					String wifiSsid = rawSsid != null ? rawSsid.trim() : rawSsid;

					if (callback != null){
						callback.onWifiSsidReceived(device, wifiSsid);
					}
				}))
				.enqueue();
	}

	public void writeWifiSsidAndPassword(@Nullable final Hm6WifiConfigCallback callback, String ssid, String password) {
		// The SSID write is queued before the password write, so they reach the device in that
		// order; a null ssid throws before either is queued, while a null password throws after
		// the SSID write is already queued.
		writeCharacteristic(cfgWiFiSsidCharacteristic, new Data(ssid.getBytes()))
				.with(((device, data) -> {
					String wifiSsid = data.getStringValue(0);

					if (callback != null) {
						// The echoed value is the SSID that was sent, so an empty ssid string,
						// which may decode to null, takes the failure branch tagged SSID.
						if (wifiSsid != null && !wifiSsid.isEmpty()) {
							callback.onWifiSsidConfigSend(device, wifiSsid);
						} else {
							callback.onWifiWriteConfigFailedReceived(device, "SSID");
						}
					}
				}))
				.enqueue();

		writeCharacteristic(cfgWiFiPasswordCharacteristic, new Data(password.getBytes()))
				.with(((device, data) -> {
					String wifiPassword = data.getStringValue(0);

					if (callback != null) {
						// Same rule for the password: an empty one is reported as a failure tagged
						// PASS, and the other write still runs.
						if (wifiPassword != null && !wifiPassword.isEmpty()) {
							callback.onWifiPasswordConfigSend(device, wifiPassword);
						} else {
							callback.onWifiWriteConfigFailedReceived(device, "PASS");
						}
					}
				}))
				.enqueue();
	}

	//Wifi Status
	public void readWifiStatus(final Hm6WifiStatusCallback callback) {
		readCharacteristic(cfgWiFiConnectionStatusCharacteristic)
				.with(((device, data) -> {
					// The status is the first byte as unsigned 8-bit, 0 to 255; a null result,
					// such as from an empty value, skips the callback.
					Integer value = data.getIntValue(Data.FORMAT_UINT8, 0);
					if (value != null && callback != null) {
						callback.onWifiStatusReceived(device, value);
					}
				}))
				.enqueue();

	}

	public void scanForWifiNetworks(Hm6WifiRestartScanCommandCallback callback) {
		// Sends command code 3; writeWifiCommand picks the restart-scan branch because of the
		// callback's type.
		writeWifiCommand(callback, WIFI_SCAN_ACCES_POINTS_COMMAND_CODE);
	}

	public void connectToWifi(Hm6WifiConnectedCommandCallback callback) {
		// Sends command code 1; the connected branch in writeWifiCommand is chosen by this
		// callback type.
		writeWifiCommand(callback, WIFI_FORCE_CONNECTION_COMMAND_CODE);
	}

	private void publishProgress(final String progress) {
	}

	private void publishProgress(final OperationProgressStatus progress) {
	}

	public void disableWifiNotifications() {
		// Only turns notifications off on the device; the handlers set in enableWifiNotifications
		// stay registered.
		disableNotifications(cfgWiFiScanResultsCharacteristic).enqueue();
		disableNotifications(cfgWiFiConnectionStatusCharacteristic).enqueue();

	}

	public void enableWifiNotifications() {
		// Enabling is queued, while setNotificationCallback below takes effect at once, so both
		// handlers are in place before the first notification can arrive.
		enableNotifications(cfgWiFiScanResultsCharacteristic).enqueue();
		enableNotifications(cfgWiFiConnectionStatusCharacteristic).enqueue();

		setNotificationCallback(cfgWiFiConnectionStatusCharacteristic).with((device, data) -> {
			// The first byte of each status notification is unboxed to an int and sent as the
			// status extra.
			int wifiStatus = data.getIntValue(Data.FORMAT_UINT8, 0);

			Intent intent = new Intent(BROADCAST_WIFI_STATUS);
			intent.putExtra("com.drateren.ble.EXTRA_DEVICE", getBluetoothDevice());
			intent.putExtra(EXTRA_WIFI_STATUS, wifiStatus);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		});

		setNotificationCallback(cfgWiFiScanResultsCharacteristic).with((device, data) -> {
			byte[] value = data.getValue();
			// The first 33 bytes hold the SSID; copyOfRange pads with zero bytes when the value is
			// shorter, and trim later removes them.
			byte[] ssidBytes = Arrays.copyOfRange(value, 0, 33);
			// Defaults used when the record lacks the trailing bytes: security 2 and RSSI -70,
			// which calculateLevel maps to level 3.
			byte security = 2;
			byte rssi = -70;


			// Byte 33 is the RSSI as a signed byte in dBm and byte 34 the security code; if only
			// byte 33 is present, the RSSI is kept and security keeps its default.
			try {
				rssi = value[33];
				security = value[34];
			} catch (ArrayIndexOutOfBoundsException e) {
				e.printStackTrace();
			}

			// Decoded with the platform default charset, then trimmed so trailing zero padding and
			// spaces drop out.
			String ssid = new String(ssidBytes).trim();
			// Each notification describes one network and produces one broadcast; the final false
			// goes to WifiNetworkInfo unchanged.
			WifiNetworkInfo wifiNetworkInfo = new WifiNetworkInfo(ssid,
					WifiSecurity.fromInt(security), calculateLevel(rssi), false);

			Intent intent = new Intent(BROADCAST_WIFI_SSID_SCAN);
			intent.putExtra("com.drateren.ble.EXTRA_DEVICE", getBluetoothDevice());
			intent.putExtra(EXTRA_WIFI_NETWORK_INFO, wifiNetworkInfo);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		});

		}

	/**
	 * Maps RSSI in dBm to a level from 0 to 4 in 10 dB steps: below -90 gives 0, -90 to -81 gives
	 * 1, -80 to -71 gives 2, -70 to -61 gives 3, and -60 or above gives 4; for example -75 passes
	 * the -80 test and stops at -70, giving 2.
	 */
	private int calculateLevel(int rssi) {
		if (rssi < -95) {
			return 0;
		} else if (rssi < -90) {
			return 0;
		} else if (rssi < -80) {
			return 1;
		} else if (rssi < -70) {
			return 2;
		} else if (rssi < -60) {
			return 3;
		} else {
			return 4;
		}
	}

	public void writeUploadFrequencyCron(@Nullable final Hm6UploadScheduleWriteUploadFrequencyCallback callback, String uploadFrequency) {
		// The schedule string is sent as its raw bytes with no length check; the callback gets
		// back the sent string, which may be null when it was empty.
		writeCharacteristic(cfgUploadScheduleCharacteristic, new Data(uploadFrequency.getBytes()))
				.with(((device, data) -> {
					String uploadSchedule = data.getStringValue(0);

					if (callback != null){
						callback.onUploadScheduleFrequencySend(device, uploadSchedule);
					}
				}))
				.enqueue();
	}

	public void readUploadFrequency(@Nullable final Hm6UploadScheduleReadUploadFrequencyCallback callback) {
		readCharacteristic(cfgUploadScheduleCharacteristic)
				.with(((device, data) -> {
					// Passed on untrimmed, unlike the SSID and account reads, so any padding in
					// the value reaches the callback.
					String uploadSchedule = data.getStringValue(0);

					if (callback != null){
						callback.onUploadScheduleFrequencyReceived(device, uploadSchedule);
					}
				}))
				.enqueue();
	}

	public void writeAccountSettings(Hm6AccountSentCallback callback, String account) {
		writeCharacteristic(cfgUserAccountCharacteristic, new Data(account.getBytes()))
				.with(((device, data) -> {
					String result = data.getStringValue(0);

					if (callback != null){
						// The echo of the sent account is trimmed before it reaches the callback;
						// a null decode is passed on as null.
						callback.onAccountSent(device, result != null ? result.trim() : result);
					}
				}))
				.enqueue();
	}

	public void readAccountSettings(Hm6AccountReceivedCallback callback) {
		readCharacteristic(cfgUserAccountCharacteristic)
				.with((device, data) -> {
					String result = data.getStringValue(0);

					if (callback != null) {
						callback.onAccountReceived(device, result != null ? result.trim() : result);
					}
				})
				.enqueue();
	}

	/** Writes the manufacturing login password as a 32-bit value. */
	public void setManufacturingPassword(Hm6ManufacturingCallback callback) {
		// The fixed value is packed as unsigned 32-bit little-endian into a 4-byte buffer; done
		// fires once the write is acknowledged, fail with the GATT or request status.
		MutableData password = new MutableData(new byte[4]);
		password.setValue(87651234, Data.FORMAT_UINT32, 0);

		writeCharacteristic(mfgManufacturingLoginPassword, password)
				.done(device -> {
					if (callback != null) {
						callback.onPasswordSent(device);
					}
				})
				.fail((device, status) -> {
					if (callback != null) {
						callback.onPasswordFailed(device, status);
					}
				})
				.enqueue();
	}

	public void writeWeightScale(int weightScale, Hm6ManufacturingCallback callback) {
		// The int is written as unsigned 32-bit into four bytes; success and failure both go to
		// the same manufacturing callback.
		MutableData value = new MutableData(new byte[4]);
		value.setValue(weightScale, Data.FORMAT_UINT32, 0);

		writeCharacteristic(mfgManufacturingWeightScale, value)
				.done(device -> {
					if (callback != null) {
						callback.onWeightScaleWritten(device);
					}
				})
				.fail((device, status) -> {
					if (callback != null) {
						callback.onWeightScaleFailed(device, status);
					}
				})
				.enqueue();
	}

	public void readWeightScale(Hm6ManufacturingCallback callback) {
		readCharacteristic(mfgManufacturingWeightScale)
				.with((device, data) -> {
					if (callback != null) {
						// Decoded as unsigned 32-bit at offset 0 and passed on as is; a failed
						// read goes to the same failure method that writeWeightScale uses.
						callback.onWeightScaleReceived(device, data.getIntValue(Data.FORMAT_UINT32, 0));
					}
				})
				.fail((device, status) -> {
					if (callback != null) {
						callback.onWeightScaleFailed(device, status);
					}
				})
				.enqueue();
	}

	public void writeSerialNumber(int serialNumber, Hm6ManufacturingCallback callback) {
		// Same 4-byte unsigned encoding as the weight scale; readSerialNumber reads it back in the
		// same format.
		MutableData value = new MutableData(new byte[4]);
		value.setValue(serialNumber, Data.FORMAT_UINT32, 0);

		writeCharacteristic(mfgManufacturingSerialNumber, value)
				.done(device -> {
					if (callback != null) {
						callback.onSerialNumberWritten(device);
					}
				})
				.fail((device, status) -> {
					if (callback != null) {
						callback.onSerialNumberFailed(device, status);
					}
				})
				.enqueue();
	}

	public void readSerialNumber(Hm6ManufacturingCallback callback) {
		readCharacteristic(mfgManufacturingSerialNumber)
				.with((device, data) -> {
					if (callback != null) {
						// A failed read reports through onSerialNumberFailed, the same method a
						// failed write uses.
						callback.onSerialNumberReceived(device, data.getIntValue(Data.FORMAT_UINT32, 0));
					}
				})
				.fail((device, status) -> {
					if (callback != null) {
						callback.onSerialNumberFailed(device, status);
					}
				})
				.enqueue();
	}

	public void writeDataReferenceTime(int referenceTime, Hm6ReferenceTimeSentCallback callback) {
		// Writes the characteristic that readLiveData reads as unsigned 32-bit, in the same
		// four-byte layout.
		MutableData value = new MutableData(new byte[4]);
		value.setValue(referenceTime, Data.FORMAT_UINT32, 0);

		writeCharacteristic(dataReferenceTimeCharacteristic, value)
				.done(device -> {
					if (callback != null) {
						callback.onReferenceTimeSent(device);
					}
				})
				.fail((device, status) -> {
					if (callback != null) {
						callback.onReferenceTimeFailed(device, status);
					}
				})
				.enqueue();
	}

	public void performFactoryReset(Hm6FactoryResetCallback callback) {
		// A single fixed byte is written; the callback fires once the write completes and carries
		// no device reply.
		byte[] value = new byte[]{0x40};

		writeCharacteristic(cfgResetToFactoryCharacteristic,new Data(value))
				.with((device, data) -> {
					if (callback != null) {
						callback.onFactoryReset(device);
					}
				})
				.enqueue();
	}

	public void performAction(OperationProgressStatus status) {
	}


	public void writeFirmwareUrl(Hm6WifiCommandSendCallback callback, byte[] url) {
		// The URL bytes are sent unchanged; the callback gets -1 as its command result because no
		// command byte is involved.
		writeCharacteristic(otaServerUrlCharacteristic, new Data(url))
				.with((device, data) -> {
					if (callback != null) {
						callback.onWifiCommandSend(device, -1);
					}
				})
				.enqueue();
	}

	/** Writes firmware information to OTA ota firmware information characteristic */
	public void writeFirmwareInformation(Hm6OtaReadDataCallback callback, byte[] firmwareInformation) {
		// Unlike the other OTA writes, failure is both logged and reported to the callback with
		// the status.
		writeCharacteristic(otaFirmareInformationCharacteristic, new Data(firmwareInformation))
				.with(((device, data) -> {
					if (callback != null) {
						callback.onOtaFirmwareInformationSent(device);
					}
				}))
				.fail((device, status) -> {
					logError("Error writeFirmwareInformation");
					if (callback != null) {
						callback.onOtaFirmwareInformationFailed(device, status);
					}
				})
				.enqueue();
	}

	/** Writes server address to the OTA server URL characteristic */
	public void writeOtaServerAddress(Hm6OtaReadDataCallback callback, byte[] serverAddress) {
		// Writes the same characteristic as writeFirmwareUrl; a failure is only logged, and the
		// callback hears only of success.
		writeCharacteristic(otaServerUrlCharacteristic, new Data(serverAddress))
				.with(((device, data) -> {
					if (callback != null) {
						callback.onOtaServerAddressChanged(device);
					}
				}))
				.fail((device, status) -> {
					logError("Error writeOtaServerAddress");
				})
				.enqueue();
	}

	public void writeWifiCommand(Hm6WifiCommandSendCallback callback, int command) {
		// The cast keeps the low 8 bits, so codes 0 to 255 pass through unchanged, including 16.
		byte[] wifiCommand = new byte[]{(byte) command};

		writeCharacteristic(cfgWiFiCommandCharacteristic, new Data(wifiCommand))
				.with((device, data) -> {
					// The echoed byte is the command that was sent, so result is non-null whenever
					// a byte went out.
					Integer result = data.getIntValue(Data.FORMAT_UINT8, 0);
					if (callback != null) {
						// Subtype checks come first because both command callbacks reach this
						// method as the wider type; they get a success flag, while any other
						// callback gets the raw code.
						if (callback instanceof Hm6WifiRestartScanCommandCallback) {
							((Hm6WifiRestartScanCommandCallback)callback).onWifiRestartScanSend(device,result != null);
						} else if (callback instanceof Hm6WifiConnectedCommandCallback) {
							((Hm6WifiConnectedCommandCallback) callback).onWifiConnected(device, result != null);
						} else {
							callback.onWifiCommandSend(device, result);
						}
					}
				})
				.enqueue();
	}

	public void readOtaCurrentVersion(DataReceivedCallback dataReceivedCallback) {
		// The raw value goes straight to the caller's callback, which does its own decoding; the
		// same holds for the three OTA reads below.
		readCharacteristic(otaCurrentVersionCharacteristic)
				.with(dataReceivedCallback)
				.enqueue();
	}

	public void readOtaDownloadedVersion(DataReceivedCallback dataReceivedCallback) {
		readCharacteristic(otaDownloadedVersionCharacteristic)
				.with(dataReceivedCallback)
				.enqueue();
	}

	public void readOtaStatus(DataReceivedCallback dataReceivedCallback) {
		readCharacteristic(otaStatusCharacteristic)
				.with(dataReceivedCallback)
				.enqueue();
	}

	public void readOtaFirmwareInformation(DataReceivedCallback dataReceivedCallback) {
		readCharacteristic(otaFirmareInformationCharacteristic)
				.with(dataReceivedCallback)
				.enqueue();
	}

	/**
	 * Requests an MTU of 256 bytes.
	 */
	@Override
	protected void initialize() {
		// The base initialization runs first, then the MTU request is queued behind it.
		super.initialize();
		// The result is only logged; a 35-byte scan-result record is larger than the 20-byte
		// payload the default 23-byte ATT MTU allows.
		requestMtu(256)
				.with((device, mtu) -> log(Log.INFO, "MTU set to " + mtu))
				.fail((device, status) -> log(Log.WARN, "Requested MTU not supported: " + status))
				.enqueue();
	}

	@Override
	public boolean isRequiredServiceSupported(@NonNull final BluetoothGatt gatt) {
		// Each service is looked up once; a null means the device does not expose it.
		final BluetoothGattService dataService = gatt.getService(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE);
		final BluetoothGattService configurationService = gatt.getService(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_SERVICE);
		final BluetoothGattService otaService = gatt.getService(BLESolutiobeBeeServiceUUIDs.HM6_OTA_SERVICE);
		final BluetoothGattService manufacturingService = gatt.getService(BLESolutiobeBeeServiceUUIDs.HM6_MANUFACTURING_SERVICE);


		// Characteristics are cached only for services that are present; fields of an absent
		// service keep whatever they held before, null on a first connection.
		if (dataService != null) {
			dataReferenceTimeCharacteristic = dataService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_REFERENCE_TIME_CHAR);
			dataWeightCharacteristic = dataService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_WEIGHT_CHAR);
			dataTemperatureCharacteristic = dataService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_TEMPERATURE_CHAR);
			dataProfileCharacteristic = dataService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_CHAR);
			dataIntervalCharacteristic = dataService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_INTERVAL_CHAR);
			dataTareCharacteristic = dataService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_TARE_CHAR);
		}

		if (configurationService != null) {
			cfgDeviceNameCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_DEVICE_NAME_CHAR);
			cfgWiFiSsidCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_SSID_CHAR);
			cfgWiFiPasswordCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_PASSWORD_CHAR);
			cfgWiFiCommandCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_COMMAND_CHAR);
			cfgWiFiConnectionStatusCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_CONNECTION_STATUS_CHAR);
			cfgWiFiScanResultsCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_SCAN_RESULT_CHAR);
			cfgUploadServerAddressCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SERVER_ADDRESS_CHAR);
			cfgUploadServerUrlCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SERVER_URL_CHAR);
			cfgUploadScheduleCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SCHEDULE_CHAR);
			cfgUserAccountCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_USER_ACCOUNT_CHAR);
			cfgResetToFactoryCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_RESET_TO_FACTORY_CHAR);
			cfgEnableHttpsCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_ENABLE_HTTPS_CHAR);
			cfgWifiMacAddressCharacteristic = configurationService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR);
		}


		if (otaService != null) {
			otaCurrentVersionCharacteristic = otaService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_CURRENT_FW_VERSION);
			otaDownloadedVersionCharacteristic = otaService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_DOWNLOADED_FW_VERSION);
			otaStatusCharacteristic = otaService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_STATUS);
			otaFirmareInformationCharacteristic = otaService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_FIRMWARE_INFORMATION);
			otaDataCharacteristic = otaService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_DATA);
			otaActionCharacteristic = otaService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_ACTION);
			otaServerUrlCharacteristic = otaService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_SERVER_URL);
		}

		if (manufacturingService != null) {
			mfgManufacturingLoginPassword = manufacturingService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_MANUFACTURING_LOGIN_PASSWORD_SERVICE);
			mfgManufacturingTemperatureFactor = manufacturingService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_MANUFACTURING_TEMPERATURE_FACTOR_CHAR);
			mfgManufacturingSerialNumber = manufacturingService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_MANUFACTURING_SERIAL_NUMBER_CHAR);
			mfgManufacturingWeightScale = manufacturingService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_MANUFACTURING_WEIGHT_SCALE_CHAR);
		}

		// The device counts as supported only when all four services exist, even though the
		// characteristics of the ones found were already cached above.
		return dataService != null && configurationService != null && otaService != null && manufacturingService != null;
	}
}
