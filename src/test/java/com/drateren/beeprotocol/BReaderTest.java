/*
 * Exercises BReader against a SimulatedMonitor reached through shadowed Bluetooth classes:
 * splitting large register reads into several requests, retries after exception responses,
 * cancelling a profile read, and decoding dates, times and records from registers. The anonymous
 * monitor records the register count of every request it receives, which the first two tests
 * compare with what the reader asked for.
 */
package com.drateren.beeprotocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.drateren.host.BluetoothMonitors;
import com.drateren.host.SimulatedMonitor;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class})
public class BReaderTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    final List<Integer> counts = new ArrayList<>();
    final SimulatedMonitor monitor = new SimulatedMonitor("00000123", 3) {
        @Override
        public synchronized byte[] process(byte[] frame) {
            // Bytes 10 and 11 of each request are read as a big-endian count and recorded before
            // the monitor answers.
            counts.add((frame[10] & 0xFF) << 8 | frame[11] & 0xFF);
            return super.process(frame);
        }
    };
    boolean cancel;

    BReader connect() throws Exception {
        // Registering the simulated monitor under ADDRESS lets the shadowed adapter give back a
        // socket that talks to it; onReadDay sets cancel, so any readProfile stops after its first
        // day.
        BluetoothMonitors.register(ADDRESS, "SB0123", monitor);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)
                .createInsecureRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        socket.connect();
        return new BReader(socket, new IReaderProgress() {
            public void onProgress(String message, int value, int max, String text) {}
            public void onReadDay(String day, Date date, int position, int max) { cancel = true; }
            public Boolean isCancelRequested() { return cancel; }
            public void onProgress(String text) {}
        });
    }

    static Register[] registers(int... values) {
        Register[] r = new Register[values.length];
        for (int i = 0; i < values.length; i++) r[i] = new SimpleRegister(values[i]);
        return r;
    }

    @Test
    public void readsAreSplitIntoFramesOfAtMost125Registers() throws Exception {
        Register[] regs = connect().readMultipleRegisters(MemoryMap.PROFILE_DATA_ADDRESS, MemoryMap.PROFILE_DATA_DAY_LENGTH);
        // The day's 512 registers (4 × 125 + 12) go out as five requests of at most 125, and
        // reassembled they must equal the monitor's registers from the start address on.
        assertEquals(Arrays.asList(125, 125, 125, 125, 12), counts);
        for (int i = 0; i < regs.length; i++)
            assertEquals(monitor.registers[MemoryMap.PROFILE_DATA_ADDRESS + i], regs[i].getValue());
    }

    @Test
    public void anExceptionResponseFailsTheRequestAfterItsRetries() throws Exception {
        BReader reader = connect();
        // 0xFFF0 plus 32 registers runs past 0xFFFF; three requests reach the monitor before the
        // read gives up with null. The write returns false, and register 0xFFFF must read 0xFFFF,
        // not the 1 being written.
        assertNull(reader.readMultipleRegisters(0xFFF0, 32));
        assertEquals(3, counts.size());
        assertFalse(reader.writeMultipleRegisters(0xFFFF, registers(1, 2)));
        assertEquals(0xFFFF, monitor.registers[0xFFFF]);
    }

    @Test
    public void aCancelledReadStopsAfterTheDayInProgress() throws Exception {
        BReader reader = connect();
        Calendar from = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        from.add(Calendar.DATE, -5);
        // Starting five days back, the cancel after the first day leaves one day, dated three days
        // after the start, two days before today.
        List<DayRecord> days = reader.readProfile(reader.readDeviceId(), from, Calendar.getInstance(TimeZone.getTimeZone("UTC")));
        assertEquals(1, days.size());
        from.add(Calendar.DATE, 3);
        assertEquals(from.get(Calendar.DAY_OF_MONTH), days.get(0).DayHeader.DayDate.Day);
    }

    @Test
    public void datesTimesAndRecordsDecodeFromTheirRegisters() {
        Register[] r = registers(0x1703, 0x0F00, 0x0C1E, 0x2D00, 0x6810, 0x1537, 0x5A01, 0x0300);
        BDate date = new BDate();
        // Each decoder returns the index just past what it read: the date uses registers 0–1 and
        // returns 2, the time 2–3 and returns 4, the record 4–7 and returns 8.
        assertEquals(2, date.fromRegisters(r, 0));
        assertEquals(1678838400000L, date.toDate().getTimeInMillis());
        BTime time = new BTime();
        assertEquals(4, time.FromRegisters(r, 2));
        assertEquals(12 * 3600 + 30 * 60 + 45, time.Hour * 3600 + time.Minute * 60 + time.Second);
        Record record = new Record(100);
        assertEquals(8, record.FromRegisters(r, 4));
        assertEquals(42.0, record.Weight, 0);
        assertEquals(21, record.Temperature);
        assertEquals(55, record.Humidity);
        assertEquals(90, record.Battery);
        assertEquals(RecordStatus.METER_STATUS_WEIGHT_OVER | RecordStatus.METER_STATUS_WEIGHT_ALARM | 1, record.Status);
    }
}
