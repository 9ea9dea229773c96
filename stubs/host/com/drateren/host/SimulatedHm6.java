package com.drateren.host;

import static com.drateren.ble.BLESolutiobeBeeServiceUUIDs.*;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Stands in for an HM6 hive monitor: its GATT services (UUIDs from BLESolutiobeBeeServiceUUIDs) over
 * a scale, a thermometer, a clock, Wi-Fi, upload settings, manufacturing data, a profile log and
 * OTA, and the NFC tag that tells its serial number and BLE address.
 */
public class SimulatedHm6 extends GattPeripheral {
    public static final int MANUFACTURING_PASSWORD = 87651234;
    public String serial;
    /** Grams on the platform; the weight read is (load - tare) * sensitivity / weightScale. */
    public volatile int load;
    public int tareLoad, sensitivity = 1820, weightScale = 1750, temperatureFactor = 100, temperature = 21, battery = 90;
    /** Device clock minus the phone's clock, in seconds. */
    public long clockOffset = -3600;
    public String ssid, password, schedule, account, serverAddress, serverUrl, userPassword;
    public int wifiStatus, https;
    /** Access points in range: SSID to password ("" for an open one). */
    public final Map<String, String> networks = new LinkedHashMap<>();
    public boolean loggedIn;
    public final ByteArrayOutputStream log = new ByteArrayOutputStream();
    public String firmware = "1.2", downloaded = "", otaUrl = "";
    public byte[] firmwareInformation = new byte[0];
    public volatile int otaStatus;
    public final byte[] wifiMac = {0x24, 0x0A, (byte) 0xC4, 0x12, 0x34, 0x56};

    public SimulatedHm6(String address, String serial) {
        super(address);
        this.serial = serial;
        factoryReset();
        readWrite(HM6_DATA_SERVICE, HM6_DATA_SERVICE_REFERENCE_TIME_CHAR, () -> le(now() + clockOffset, 4), v -> {
            clockOffset = uint(v) - now();
            return true;
        });
        read(HM6_DATA_SERVICE, HM6_DATA_SERVICE_WEIGHT_CHAR, () -> le(weight(), 4));
        read(HM6_DATA_SERVICE, HM6_DATA_SERVICE_TEMPERATURE_CHAR, () -> le(temperature, 2));
        characteristic(HM6_DATA_SERVICE, HM6_DATA_SERVICE_PROFILE_CHAR, null, null, true);
        read(HM6_DATA_SERVICE, HM6_DATA_SERVICE_INTERVAL_CHAR, () -> le(3600, 2));
        write(HM6_DATA_SERVICE, HM6_DATA_SERVICE_TARE_CHAR, v -> v.length == 1 && v[0] == 1 && done(() -> tareLoad = load));
        read(HM6_DATA_SERVICE, HM6_DATA_SERVICE_PROFILE_DATA_INFO_CHAR, () -> {
            int count = log.size() / 10;
            return ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN).putInt(0).putInt(count).putInt(count).array();
        });

        read(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_DEVICE_NAME_CHAR, () -> ("HM6 " + this.serial).getBytes());
        readWrite(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_WIFI_SSID_CHAR, () -> ssid.getBytes(), v -> done(() -> ssid = text(v)));
        write(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_WIFI_PASSWORD_CHAR, v -> done(() -> password = text(v)));
        write(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_WIFI_COMMAND_CHAR, v -> v.length == 1 && command(v[0]));
        characteristic(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_WIFI_CONNECTION_STATUS_CHAR, () -> new byte[]{(byte) wifiStatus}, null, true);
        characteristic(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_WIFI_SCAN_RESULT_CHAR, null, null, true);
        readWrite(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_UPLOAD_SERVER_ADDRESS_CHAR, () -> serverAddress.getBytes(), v -> done(() -> serverAddress = text(v)));
        readWrite(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_UPLOAD_SERVER_URL_CHAR, () -> serverUrl.getBytes(), v -> done(() -> serverUrl = text(v)));
        readWrite(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_UPLOAD_SCHEDULE_CHAR, () -> schedule.getBytes(), v -> done(() -> schedule = text(v)));
        readWrite(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_USER_ACCOUNT_CHAR, () -> account.getBytes(), v -> done(() -> account = text(v)));
        write(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_USER_PASSWORD_CHAR, v -> done(() -> userPassword = text(v)));
        write(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_RESET_TO_FACTORY_CHAR, v -> v.length == 1 && v[0] == 0x40 && done(this::factoryReset));
        readWrite(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_ENABLE_HTTPS_CHAR, () -> new byte[]{(byte) https}, v -> v.length == 1 && done(() -> https = v[0]));
        read(HM6_CONFIGURATION_SERVICE, HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR, () -> wifiMac);

        read(HM6_OTA_SERVICE, HM6_OTA_CURRENT_FW_VERSION, () -> firmware.getBytes());
        read(HM6_OTA_SERVICE, HM6_OTA_DOWNLOADED_FW_VERSION, () -> downloaded.getBytes());
        read(HM6_OTA_SERVICE, HM6_OTA_STATUS, () -> new byte[]{(byte) otaStatus});
        readWrite(HM6_OTA_SERVICE, HM6_OTA_FIRMWARE_INFORMATION, () -> firmwareInformation, v -> v.length == 68 && done(() -> downloaded = text(Arrays.copyOf(firmwareInformation = v, 32))));
        characteristic(HM6_OTA_SERVICE, HM6_OTA_DATA, null, null, false);
        characteristic(HM6_OTA_SERVICE, HM6_OTA_ACTION, null, null, false);
        readWrite(HM6_OTA_SERVICE, HM6_OTA_SERVER_URL, () -> otaUrl.getBytes(), v -> done(() -> otaUrl = text(v)));

        write(HM6_MANUFACTURING_SERVICE, HM6_MANUFACTURING_LOGIN_PASSWORD_SERVICE, v -> loggedIn = v.length == 4 && uint(v) == MANUFACTURING_PASSWORD);
        readWrite(HM6_MANUFACTURING_SERVICE, HM6_MANUFACTURING_TEMPERATURE_FACTOR_CHAR, () -> le(temperatureFactor, 4), v -> loggedIn && done(() -> temperatureFactor = (int) uint(v)));
        readWrite(HM6_MANUFACTURING_SERVICE, HM6_MANUFACTURING_SERIAL_NUMBER_CHAR, () -> le(Long.parseLong(this.serial), 4),
                v -> loggedIn && done(() -> this.serial = String.format("%08d", uint(v))));
        readWrite(HM6_MANUFACTURING_SERVICE, HM6_MANUFACTURING_WEIGHT_SCALE_CHAR, () -> le(weightScale, 4), v -> loggedIn && done(() -> weightScale = (int) uint(v)));
        read(HM6_DEVICE_INFO_SERVICE_SERVICE, HM6_DEVICE_INFO_SERIAL_NUMBER_CHAR, () -> this.serial.getBytes());
    }

    private void read(UUID service, UUID uuid, Supplier<byte[]> read) { characteristic(service, uuid, read, null, false); }

    private void write(UUID service, UUID uuid, Write write) { characteristic(service, uuid, null, write, false); }

    private void readWrite(UUID service, UUID uuid, Supplier<byte[]> read, Write write) { characteristic(service, uuid, read, write, false); }

    public int weight() {
        return (int) Math.round((double) (load - tareLoad) * sensitivity / weightScale);
    }

    /** Logs one record of the profile: time, weight, battery, temperature. */
    public void measure(long time) {
        log.write(ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN).putInt((int) time).putInt(weight())
                .put((byte) battery).put((byte) temperature).array(), 0, 10);
    }

    /** The profile log goes out as soon as its notifications are on, two records a packet, then FF FF FF FF. */
    @Override
    protected void subscribed(UUID uuid) {
        if (!HM6_DATA_SERVICE_PROFILE_CHAR.equals(uuid)) return;
        byte[] all = Arrays.copyOf(log.toByteArray(), log.size() + 10);
        Arrays.fill(all, log.size(), log.size() + 4, (byte) 0xFF);
        for (int i = 0; i < all.length; i += 20)
            notify(uuid, Arrays.copyOfRange(all, i, Math.min(i + 20, all.length)));
    }

    void factoryReset() {
        ssid = password = account = userPassword = "";
        schedule = "0 0 12 ? * *";
        serverAddress = "";
        serverUrl = "";
        wifiStatus = 4;
        loggedIn = false;
    }

    boolean command(byte code) {
        if (code == 1) {
            setWifiStatus(1);
            setWifiStatus(password.equals(networks.get(ssid)) ? 0 : 3);
        } else if (code == 2) {
            clockOffset = 0;
        } else if (code == 3) {
            int rssi = -45;
            for (Map.Entry<String, String> network : networks.entrySet()) {
                byte[] result = Arrays.copyOf(network.getKey().getBytes(), 35);
                result[33] = (byte) rssi;
                result[34] = (byte) (network.getValue().isEmpty() ? 0 : 3);
                notify(HM6_CONFIGURATION_WIFI_SCAN_RESULT_CHAR, result);
                rssi -= 10;
            }
        } else if (code == 16) {
            ota();
        } else return code == 4;
        return true;
    }

    void setWifiStatus(int status) {
        wifiStatus = status;
        notify(HM6_CONFIGURATION_WIFI_CONNECTION_STATUS_CHAR, new byte[]{(byte) status});
    }

    /** Downloads the image named by the firmware information over Wi-Fi and checks its size and SHA-256. */
    void ota() {
        if (firmwareInformation.length != 68) {
            otaStatus = 1;
            return;
        }
        String version = text(Arrays.copyOf(firmwareInformation, 32));
        if (version.equals(firmware)) {
            otaStatus = 6;
            return;
        }
        otaStatus = 2;
        new Thread(() -> {
            try (InputStream in = new URL(otaUrl).openStream()) {
                otaStatus = 3;
                ByteArrayOutputStream image = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) image.write(buffer, 0, n);
                ByteBuffer info = ByteBuffer.wrap(firmwareInformation);
                boolean valid = image.size() == info.getInt(64) && Arrays.equals(Arrays.copyOfRange(firmwareInformation, 32, 64),
                        MessageDigest.getInstance("SHA-256").digest(image.toByteArray()));
                if (valid) downloaded = firmware = version;
                otaStatus = valid ? 11 : 12;
            } catch (Exception e) {
                otaStatus = 7;
            }
        }).start();
    }

    /** The intent a tap on the HM6's NFC tag delivers: NDEF payload with serial, build, BLE and Wi-Fi MAC. */
    public Intent tap() {
        ByteBuffer payload = ByteBuffer.allocate(33).order(ByteOrder.LITTLE_ENDIAN);
        String[] build = firmware.split("\\.");
        payload.putInt(Integer.parseInt(serial)).put(Byte.parseByte(build[0])).put(Byte.parseByte(build[1]))
                .putShort((short) weightScale).putShort((short) 0).put((byte) 1).putShort((short) 0).putShort((short) 1).put((byte) 16);
        for (String part : address.split(":")) payload.put((byte) Integer.parseInt(part, 16));
        payload.put(wifiMac);
        Tag tag = Tag.createMockTag(new byte[7], new int[]{1}, new Bundle[]{new Bundle()}, 0);
        return new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(NdefRecord.createMime("application/octet-stream", payload.array()))});
    }

    static boolean done(Runnable action) {
        action.run();
        return true;
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static byte[] le(long value, int size) {
        return Arrays.copyOf(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array(), size);
    }

    static long uint(byte[] v) {
        return ByteBuffer.wrap(Arrays.copyOf(v, 8)).order(ByteOrder.LITTLE_ENDIAN).getLong() & 0xFFFFFFFFL;
    }

    static String text(byte[] v) { return new String(v).trim(); }
}
