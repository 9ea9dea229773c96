package com.drateren.host;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static com.drateren.ble.BLESolutiobeBeeServiceUUIDs.*;

/**
 * Stands in for an IB0004SHT (iBeacon manufacturer data) or IB0003SHT (service data) temperature /
 * humidity sensor: while in range it advertises its own readings once a second, and serves the log of the
 * readings it took over GATT (name, interval, seconds since the last reading, 4-byte records). It
 * takes its readings one logging interval apart, the first one interval after 12 hours back (the
 * seconds since the last reading are a 16-bit count, about 18 hours at most).
 */
public class SimulatedSensor extends GattPeripheral {
    public final String name;
    public final boolean ib0004;
    public double temperature, humidity;
    public int battery, intervalMinutes = 15;
    /** Logged readings, newest first: raw humidity and temperature. */
    final List<int[]> log = new ArrayList<>();
    long lastReading = System.currentTimeMillis() - 12 * 3600000L;

    public SimulatedSensor(String address, String name, boolean ib0004, double temperature, double humidity, int battery) {
        super(address);
        this.name = name;
        this.ib0004 = ib0004;
        this.temperature = temperature;
        this.humidity = humidity;
        this.battery = battery;
        characteristic(IB0003SHT_DEVICE_NAME_SERVICE, IB000XSHT_DEVICE_NAME_CHAR, name::getBytes, null, false);
        characteristic(IB0003SHT_SB_DATA_SERVICE, IB0003SHT_SB_INTERVAL_CHAR, () -> new byte[]{(byte) intervalMinutes}, null, false);
        characteristic(IB0003SHT_SB_DATA_SERVICE, IB0003SHT_SB_OFFECT_CHAR, () -> {
            int seconds = (int) ((System.currentTimeMillis() - lastReading) / 1000);
            return new byte[]{(byte) seconds, (byte) (seconds >> 8)};
        }, null, false);
        characteristic(IB0003SHT_SB_DATA_SERVICE, IB0003SHT_SB_PROFILE_DATA_CHAR, null, null, true);
    }

    static int raw(double value, double offset, double range) {
        return (int) Math.round((value + offset) / range * 65536);
    }

    /** In range: advertising and open to connections; out of range: neither. */
    public void inRange(boolean on) {
        advertising(on);
        if (on) register();
        else unregister();
    }

    /** Takes a reading into its log, one logging interval after the last. */
    public void logReading(double temperature, double humidity) {
        this.temperature = temperature;
        this.humidity = humidity;
        log.add(0, new int[]{raw(humidity, 6, 125), raw(temperature, 46.85, 175.72)});
        lastReading += intervalMinutes * 60000L;
    }

    /** Enabling notifications on the log sends it, 20 bytes at a time, ending with FF FF FF FF. */
    @Override
    protected void subscribed(UUID uuid) {
        ByteBuffer all = ByteBuffer.allocate(log.size() * 4 + 4);
        for (int[] record : log) all.putShort((short) record[0]).putShort((short) record[1]);
        byte[] bytes = all.putInt(-1).array();
        for (int i = 0; i < bytes.length; i += 20)
            notify(uuid, Arrays.copyOfRange(bytes, i, Math.min(i + 20, bytes.length)));
    }

    /** Advertising data then scan response: flags, readings, the sensor's 16-bit service UUID. */
    byte[] advertisingBytes() {
        int t = raw(temperature, 46.85, 175.72), h = raw(humidity, 6, 125);
        UUID uuid = (ib0004 ? IB0004SHT_UUID : IB0003SHT_DrateRen_UUID).getUuid();
        short uuid16 = (short) (uuid.getMostSignificantBits() >>> 32);
        ByteBuffer b = ByteBuffer.allocate(62).put(new byte[]{2, 1, 6});
        if (ib0004) {
            // iBeacon: company 0x004C, 02 15, proximity UUID, major = humidity high byte and
            // temperature high byte, minor = top two bits of the temperature low byte, power, battery
            b.put(new byte[]{27, (byte) 0xFF, 0x4C, 0, 2, 0x15}).putLong(uuid.getMostSignificantBits())
                    .putLong(uuid.getLeastSignificantBits()).putShort((short) (h & 0xFF00 | t >> 8))
                    .putShort((short) ((t & 0xC0) << 8)).put((byte) -59).put((byte) battery);
        } else {
            // service data of the 16-bit UUID: MAC, humidity, temperature (big-endian), battery
            b.put(new byte[]{14, 0x16, (byte) uuid16, (byte) (uuid16 >> 8)});
            for (String part : address.split(":")) b.put((byte) Integer.parseInt(part, 16));
            b.putShort((short) h).putShort((short) t).put((byte) battery);
        }
        b.put(new byte[]{3, 3, (byte) uuid16, (byte) (uuid16 >> 8)});
        return b.array();
    }

    @Override
    void advertise() {
        advertise(name, advertisingBytes());
    }
}
