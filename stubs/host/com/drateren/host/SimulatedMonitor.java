package com.drateren.host;

import com.drateren.beeprotocol.MemoryMap;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * Stands in for a monitor's (or collector's) firmware: a register map with the MemoryMap meaning
 * that answers Modbus/TCP request frames (FC 3, 4, 6, 16) from its registers and keeps what is
 * written. Numbers are little-endian inside a register, as the device memory is.
 */
public class SimulatedMonitor {
    public static final int SCALE = 100;
    public final int[] registers = new int[0x10000];
    public final String serialNumber;
    public final String[] associated;
    public boolean sessionEnded;
    public int resets;
    /** The firmware image received in chunks (address + data at FW_UPDATE_IMAGE_ADDRESS). */
    public byte[] image = new byte[0];
    private final int[] defaults;

    /**
     * days: profile days up to today (intervals up to now, one alarm a day); associated: the
     * monitors a collector serves.
     */
    public SimulatedMonitor(String serialNumber, int days, String... associated) {
        this.serialNumber = serialNumber;
        this.associated = associated;
        Arrays.fill(registers, 0xFFFF);
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        registers[MemoryMap.DATE_TIME] = (now.get(Calendar.YEAR) - 2000) << 8 | (now.get(Calendar.MONTH) + 1);
        registers[MemoryMap.DATE_TIME + 1] = now.get(Calendar.DAY_OF_MONTH) << 8 | now.get(Calendar.HOUR_OF_DAY);
        registers[MemoryMap.DATE_TIME + 2] = now.get(Calendar.MINUTE) << 8 | now.get(Calendar.SECOND);
        serial(MemoryMap.SERIAL_NUMBER, serialNumber);
        registers[MemoryMap.BUILD_NUMBER] = 262;
        put(MemoryMap.ASSOCIATIONS_NUMBER, associated.length);
        put(MemoryMap.WEIGHT_SCALE_FACTOR, SCALE);
        // enable and notification masks, weight high / low (scaled), temperature high / low,
        // low battery, weight variation
        int[] alarms = {0x3F, 0x07, 80 * SCALE, 10 * SCALE, 40, 5, 20, 5 * SCALE};
        for (int i = 0; i < alarms.length; i++)
            put(MemoryMap.ALARMS_ENABLE_MASK + i, alarms[i]);
        put(MemoryMap.MOTION_REFRESH, 3);
        put(MemoryMap.MOTION_TRESHOLD, 1);
        record(MemoryMap.LIVE_DATA, 4250, 21, 55, 90, 0);
        defaults = Arrays.copyOf(registers, MemoryMap.PROFILE_DATA_ADDRESS);

        for (int d = 0; d < days; d++) {
            Calendar day = (Calendar) now.clone();
            day.add(Calendar.DATE, d - days + 1);
            int slot = MemoryMap.PROFILE_DATA_ADDRESS + d * MemoryMap.PROFILE_DATA_DAY_LENGTH;
            date(slot, day);
            registers[slot + 2] = 0x00FF; // alarm 0 present
            int minutes = d == days - 1 ? now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE) : 24 * 60;
            for (int i = 0; i < 48; i++)
                registers[slot + 8 + i] = (i * 30 <= minutes ? 0 : 0xFF00) | ((i * 2 + 1) * 15 <= minutes ? 0 : 0xFF);
            registers[slot + 56] = 12 << 8 | 30;
            registers[slot + 57] = 0;
            record(slot + 58, 8100, 20, 60, 90, 0x300);
            for (int i = 0; i < 96; i++)
                record(slot + 128 + i * 4, 4000 + d * 10 + i, 15 + i / 8, 60, 90, 0);
        }

        int events = 3;
        put(MemoryMap.EVENT_DATA_ADDRESS, events);
        for (int i = 0; i < events; i++) {
            int e = MemoryMap.EVENT_DATA_ADDRESS + MemoryMap.EVENT_DATA_HEADER_LENGTH + i * MemoryMap.EVENT_DATA_LENGTH;
            date(e, now);
            registers[e + 2] = (i + 1) << 8;
            registers[e + 3] = 0;
            put(e + 4, i + 1);
            put(e + 5, (i + 1) * 10);
        }
        for (int i = 0; i < associated.length; i++) {
            serial(MemoryMap.ASSOCIATION_LIST + i * 6, associated[i]);
            for (int j = 2; j < 6; j++)
                registers[MemoryMap.ASSOCIATION_LIST + i * 6 + j] = 0x10 * i + j;
        }
    }

    /**
     * The response frame to one request frame (trailing bytes past its length are ignored).
     */
    public synchronized byte[] process(byte[] frame) {
        int fc = frame[7] & 0xFF, ref = u16(frame, 8), count = u16(frame, 10), error = 0;
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(fc);
        if (fc == 3 || fc == 4) {
            if (count < 1 || count > 125) error = 3;
            else if (ref + count > registers.length) error = 2;
            else {
                pdu.write(count * 2);
                for (int i = ref; i < ref + count; i++) {
                    pdu.write(registers[i] >> 8);
                    pdu.write(registers[i]);
                }
            }
        } else if (fc == 6 || fc == 16) {
            int[] values = {count};
            if (fc == 16) {
                if (count < 1 || count > 123 || (frame[12] & 0xFF) != count * 2) error = 3;
                else if (ref + count > registers.length) error = 2;
                values = new int[error == 0 ? count : 0];
                for (int i = 0; i < values.length; i++) values[i] = u16(frame, 13 + i * 2);
            }
            if (error == 0) {
                written(ref, values);
                pdu.write(frame, 8, 4);
            }
        } else error = 1;
        if (error != 0) {
            pdu.reset();
            pdu.write(fc | 0x80);
            pdu.write(error);
        }
        byte[] out = Arrays.copyOf(frame, 7 + pdu.size());
        out[2] = out[3] = out[4] = 0;
        out[5] = (byte) (pdu.size() + 1);
        System.arraycopy(pdu.toByteArray(), 0, out, 7, pdu.size());
        return out;
    }

    /**
     * A little-endian number as the device keeps it.
     */
    public int get(int address) {
        return (registers[address] & 0xFF) << 8 | registers[address] >> 8;
    }

    private void written(int ref, int[] values) {
        System.arraycopy(values, 0, registers, ref, values.length);
        for (int a = ref; a < ref + values.length; a++) {
            if (a == MemoryMap.TARE) registers[MemoryMap.LIVE_DATA] = 0;
            if (a == MemoryMap.END_SESSION) sessionEnded = true;
            if (a == MemoryMap.RESET) {
                resets++;
                sessionEnded = true;
            }
            if (a == MemoryMap.RESET_TO_FACTORY_DEFAULT)
                System.arraycopy(defaults, MemoryMap.RESET, registers, MemoryMap.RESET, defaults.length - MemoryMap.RESET);
            if (a == MemoryMap.RF_MONITOR_STATS + 1) rfStats(registers[a - 1] << 16 | registers[a]);
            if (a == MemoryMap.FW_UPDATE_ACTIVATION && registers[a] == 1) activate();
        }
        if (ref == MemoryMap.FW_UPDATE_IMAGE_ADDRESS && values.length > 2) {
            int at = get(ref) | get(ref + 1) << 16, n = (values.length - 2) * 2;
            image = Arrays.copyOf(image, Math.max(image.length, at + n));
            for (int i = 0; i < n; i++) image[at + i] = (byte) (values[2 + i / 2] >> (i % 2 == 0 ? 8 : 0));
        }
    }

    /** A valid header (little-endian bytes at FW_UPDATE_HEADER) and its whole image: the new version runs. */
    private void activate() {
        byte[] h = new byte[32];
        for (int i = 0; i < 32; i++) h[i] = (byte) (registers[MemoryMap.FW_UPDATE_HEADER + i / 2] >> (i % 2 == 0 ? 8 : 0));
        int size = java.nio.ByteBuffer.wrap(h, 6, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt();
        if (h[0] != 0 || image.length < size) return;
        image = Arrays.copyOf(image, size);
        registers[MemoryMap.BUILD_NUMBER] = (h[2] & 0xFF) << 8 | h[3] & 0xFF;
    }

    /**
     * The statistics of the associated monitor just selected (zero for any other).
     */
    private void rfStats(int serial) {
        byte[] b = new byte[30];
        for (int k = 0; k < associated.length; k++) {
            if (Integer.parseInt(associated[k], 16) != serial) continue;
            int[] r = registers;
            ByteBuffer s = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
            s.putInt(1200 + k).putInt(1150 + k).putShort((short) 96).putShort((short) (90 + k));
            s.put((byte) (r[0] >> 8)).put((byte) r[0]).put((byte) (r[1] >> 8)).put((byte) 0).put((byte) 0).put((byte) 1);
            s.putInt((r[1] & 0xFF) * 3600 + (r[2] >> 8) * 60).put((byte) (-60 - k)).put((byte) 200).putShort((short) (k + 1));
            s.put((byte) 0).put((byte) (-62 - k)).put((byte) 1).put((byte) 1);
        }
        for (int i = 0; i < 15; i++)
            registers[MemoryMap.RF_MONITOR_STATS + 2 + i] = (b[i * 2] & 0xFF) << 8 | (b[i * 2 + 1] & 0xFF);
    }

    private void put(int address, int value) {
        registers[address] = (value & 0xFF) << 8 | (value >> 8 & 0xFF);
    }

    private void serial(int address, String serial) {
        registers[address] = Integer.parseInt(serial.substring(0, 4), 16);
        registers[address + 1] = Integer.parseInt(serial.substring(4), 16);
    }

    private void date(int address, Calendar c) {
        registers[address] = (c.get(Calendar.YEAR) - 2000) << 8 | (c.get(Calendar.MONTH) + 1);
        registers[address + 1] = c.get(Calendar.DAY_OF_MONTH) << 8;
    }

    private void record(int address, int weight, int temperature, int humidity, int battery, int status) {
        put(address, weight);
        registers[address + 1] = temperature << 8 | humidity;
        registers[address + 2] = battery << 8;
        put(address + 3, status >> 8);
    }

    private static int u16(byte[] b, int i) {
        return (b[i] & 0xFF) << 8 | (b[i + 1] & 0xFF);
    }
}
