/*
 * Reads and writes a device's memory through Modbus register calls, over Bluetooth or NFC, and
 * turns the registers into profile days, events, associations, live records, parameters and
 * settings. Every register access goes through the private read and write, which split long
 * transfers into blocks. get and put wrap those for methods that declare no ModbusException and
 * throw IllegalStateException instead. A cancel, set by cancelRead or reported by the progress
 * listener, ends the profile, event and parameter loops early, and they return what was read so
 * far.
 */
package com.drateren.beeprotocol;

import android.bluetooth.BluetoothSocket;

import com.drateren.modbus.ModbusException;
import com.drateren.modbus.facade.IModbusMaster;
import com.drateren.modbus.facade.ModbusBluetoothMaster;
import com.drateren.modbus.facade.ModbusNfcMaster;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;
import com.ralvelor.nfc.reader.I2C_Enabled_Commands;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Device session over the registers of MemoryMap. The device memory is little-endian and each
 * register carries two of its bytes in order, so a 16-bit number reads as Record.SwapBytes of the
 * register and a 32-bit one as two such words, low word first. DATE_TIME and
 * START_READ_FROM_DATE hold year (from 2000), month, day, hour, minute, second, a byte each.
 * Reads go in blocks of at most 125 registers and writes of at most 123, to fit one Modbus/TCP
 * frame.
 */
public class BReader implements IBReader {
    /**
     * read() splits a count of 300 into requests of 125, 125 and 50 registers at offsets 0, 125
     * and 250; write() does the same with blocks of 123.
     */
    private static final int MAX_READ = 125;
    private static final int MAX_WRITE = 123;
    // The day slots fill the area between the profile and the event log
    private static final int PROFILE_DAYS = (MemoryMap.EVENT_DATA_ADDRESS - MemoryMap.PROFILE_DATA_ADDRESS) / MemoryMap.PROFILE_DATA_DAY_LENGTH;
    /**
     * Registers of statistics that follow the two-register serial number selecting the monitor.
     */
    private static final int RF_MONITOR_STATS_LENGTH = 15;

    /**
     * Shared by both transports; the Bluetooth constructor connects it, and the NFC one expects it
     * to be ready.
     */
    private final IModbusMaster m_Master;
    private final IReaderProgress m_Progress;
    /**
     * Only cancelRead sets it and nothing clears it, so after a cancel every later loop on this
     * reader stops at its first check.
     */
    private boolean m_CancelRead;

    /**
     * Both public constructors go through here with the master for their transport.
     */
    private BReader(IModbusMaster master, IReaderProgress progress) {
        m_Master = master;
        m_Progress = progress;
    }

    /**
     * The socket is connected already.
     */
    public BReader(BluetoothSocket socket, IReaderProgress progress) throws IOException {
        this(new ModbusBluetoothMaster(socket), progress);
        try {
            m_Master.connect();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    /**
     * The reader is connected already.
     */
    public BReader(I2C_Enabled_Commands reader, IReaderProgress progress) {
        this(new ModbusNfcMaster(reader), progress);
    }

    public boolean login(int password) throws ModbusException {
        // The password goes out as one byte-swapped register; the true result only means no
        // ModbusException was thrown.
        write(MemoryMap.LOGIN, toRegister(password));
        return true;
    }

    public boolean setPassword(int newPassword) throws ModbusException {
        write(MemoryMap.PASSWORD, toRegister(newPassword));
        return true;
    }

    /**
     * Fails with IllegalStateException rather than ModbusException, because it reads through get.
     */
    public DeviceSerialNumber readDeviceId() {
        DeviceSerialNumber serialNumber = new DeviceSerialNumber();
        serialNumber.FromRegisters(get(MemoryMap.SERIAL_NUMBER, 2), 0);
        return serialNumber;
    }

    public Calendar getDateTime() throws ModbusException {
        Register[] r = read(MemoryMap.DATE_TIME, 3);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.clear();
        // Date bytes are read high byte first, unlike numeric words: r0 = 0x1803, r1 = 0x0F0A, r2
        // = 0x1E05 give year 2000 + 24, month 3, day 15, time 10:30:05 UTC. The month is lowered
        // by one because Calendar months count from zero.
        c.set(2000 + (r[0].getValue() >> 8), (r[0].getValue() & 0xFF) - 1, r[1].getValue() >> 8,
                r[1].getValue() & 0xFF, r[2].getValue() >> 8, r[2].getValue() & 0xFF);
        return c;
    }

    public void setDateTime(Calendar newTime) throws ModbusException {
        // toRegisters takes the fields in newTime's own time zone, while getDateTime reads them
        // back as UTC, so a UTC calendar keeps the two in step.
        write(MemoryMap.DATE_TIME, toRegisters(newTime));
    }

    public int readBuildNumber() {
        return get(MemoryMap.BUILD_NUMBER, 1)[0].getValue();
    }

    public double readScaleFactor() {
        // The short cast makes the word signed: a swapped value of 0xFFFE gives -2.0.
        return (short) Record.SwapBytes(get(MemoryMap.WEIGHT_SCALE_FACTOR, 1)[0].getValue());
    }

    public boolean tareScale() {
        // Writes a single zero to TARE; false when the write fails.
        return writeMultipleRegisters(MemoryMap.TARE, new Register[]{toRegister(0)});
    }

    /**
     * Asks the device for its raw profile: it answers with the byte length and then hands the
     * bytes through the NFC SRAM.
     */
    public int startReadRawProfile() {
        Register[] r = get(MemoryMap.START_READ_RAW_PROFILE, 2);
        // Low word first: swapped words 0x1000 and 0x0001 give 0x00011000, that is 69632 bytes.
        // The shift binds tighter than the or, so no parentheses are needed.
        return Record.SwapBytes(r[0].getValue()) | Record.SwapBytes(r[1].getValue()) << 16;
    }

    public void startReadFrom(Calendar startDateTime) {
        // Same six-byte date layout as setDateTime, but it throws IllegalStateException on
        // failure.
        put(MemoryMap.START_READ_FROM_DATE, toRegisters(startDateTime));
    }

    /**
     * Every day slot starts with its date: the slots dated from fromDate to toDate (whole days)
     * are read in date order.
     */
    public List<DayRecord> readProfile(DeviceSerialNumber deviceSerialNumber, Calendar fromDate, Calendar toDate) throws ModbusException {
        // Read once, so every day of this call uses the same factor.
        double scaleFactor = readScaleFactor();
        // dayKey turns a date into an int that sorts like the date: year 24, month 3, day 15
        // become (24 * 100 + 3) * 100 + 15 = 240315.
        int from = dayKey(fromDate.get(Calendar.YEAR) - 2000, fromDate.get(Calendar.MONTH) + 1, fromDate.get(Calendar.DAY_OF_MONTH));
        int to = dayKey(toDate.get(Calendar.YEAR) - 2000, toDate.get(Calendar.MONTH) + 1, toDate.get(Calendar.DAY_OF_MONTH));
        m_Progress.onProgress("Searching the profile days ...");

        TreeMap<Integer, Integer> slots = new TreeMap<Integer, Integer>();
        // The first pass reads only the two date registers of each slot, to find the wanted days
        // before reading any whole slot.
        for (int slot = 0; slot < PROFILE_DAYS && !isCancelRequested(); ++slot) {
            BDate date = new BDate();
            date.fromRegisters(read(dayAddress(slot), 2), 0);
            // The year byte is masked to 0-255 so it compares the same way as the calendar years
            // above.
            int day = dayKey(date.Year & 0xFF, date.Month, date.Day);
            // Slots outside the range are skipped, and if two slots carry the same date the later
            // one replaces the earlier. With fromDate after toDate no slot matches and the result
            // is empty.
            if (day >= from && day <= to) slots.put(day, slot);
        }

        List<DayRecord> days = new ArrayList<DayRecord>();
        // TreeMap values come in ascending key order, which is date order.
        for (int slot : slots.values()) {
            if (isCancelRequested()) break;
            DayRecord day = new DayRecord(scaleFactor);
            day.FromRegisters(read(dayAddress(slot), MemoryMap.PROFILE_DATA_DAY_LENGTH), 0);
            Date date = day.DayHeader.DayDate.toDate().getTime();
            // %tA gives the weekday name in the default locale; the last argument is the index of
            // the final day, not the count.
            m_Progress.onReadDay(String.format("%tA", date), date, days.size(), slots.size() - 1);
            days.add(day);
            m_Progress.onProgress("Profile", days.size(), slots.size(), String.format("Read day %d of %d", days.size(), slots.size()));
        }
        return days;
    }

    public Record getLiveData() throws Exception {
        Record record = new Record(readScaleFactor());
        // Four registers of live data, decoded with the factor just read; getNfcLiveData reads
        // only the first two.
        record.FromRegisters(read(MemoryMap.LIVE_DATA, 4), 0);
        return record;
    }

    public NfcLiveRecord getNfcLiveData() throws ModbusException {
        NfcLiveRecord record = new NfcLiveRecord(readScaleFactor());
        record.FromRegisters(read(MemoryMap.LIVE_DATA, 2), 0);
        return record;
    }

    public void suspendRecording(int duration) {
        put(MemoryMap.SUSPEND_RECORDING, toRegister(duration));
    }

    /**
     * Null when the device does not answer.
     */
    public Register[] readMultipleRegisters(int startRegisterAddress, int registerCount) {
        // Only ModbusException becomes null; other exceptions still propagate.
        try {
            return read(startRegisterAddress, registerCount);
        } catch (ModbusException e) {
            return null;
        }
    }

    public boolean writeMultipleRegisters(int startRegisterAddress, Register[] r) {
        // Mirrors readMultipleRegisters: a ModbusException becomes false.
        try {
            write(startRegisterAddress, r);
            return true;
        } catch (ModbusException e) {
            return false;
        }
    }

    public void cancelRead() {
        m_CancelRead = true;
    }

    public void endSession() {
        // Throws IllegalStateException if the device does not take the write.
        put(MemoryMap.END_SESSION, toRegister(0));
    }

    /**
     * The monitor's serial number written to RF_MONITOR_STATS selects it; its statistics follow.
     */
    public BRFMonitorStats readRfMonitorStats(DeviceSerialNumber deviceSerialNumber) throws ModbusException {
        // The write must come first; the statistics read from RF_MONITOR_STATS + 2 belong to the
        // monitor just written.
        write(MemoryMap.RF_MONITOR_STATS, deviceSerialNumber.Registers);
        BRFMonitorStats stats = new BRFMonitorStats(deviceSerialNumber);
        stats.fromRegisters(read(MemoryMap.RF_MONITOR_STATS + 2, RF_MONITOR_STATS_LENGTH), 0);
        return stats;
    }

    /**
     * Pages are filled in order; the first word of a page header counts its events, and the first
     * page with none ends the log.
     */
    public List<BEventRecord> readEvents(DeviceSerialNumber deviceSerialNumber) throws ModbusException {
        List<BEventRecord> events = new ArrayList<BEventRecord>();
        // Pages run from the event area up to the association list, one page length at a time,
        // until the area ends, a page is empty, or a cancel arrives.
        for (int page = MemoryMap.EVENT_DATA_ADDRESS; page < MemoryMap.ASSOCIATION_LIST && !isCancelRequested(); page += MemoryMap.EVENT_DATA_PAGE_LENGTH) {
            int count = Record.SwapBytes(read(page, 1)[0].getValue());
            // A count above EVENTS_PER_PAGE also ends the log, so a bad header never leads to an
            // oversized read.
            if (count == 0 || count > MemoryMap.EVENTS_PER_PAGE) break;
            // Only the used records of a page are read: 3 events mean 3 * EVENT_DATA_LENGTH
            // registers after the header.
            Register[] regs = read(page + MemoryMap.EVENT_DATA_HEADER_LENGTH, count * MemoryMap.EVENT_DATA_LENGTH);
            // Each FromRegisters returns the next index, so the loop ends exactly at regs.length
            // when every record uses EVENT_DATA_LENGTH registers.
            for (int i = 0; i < regs.length; ) {
                BEventRecord event = new BEventRecord();
                i = event.FromRegisters(regs, i);
                events.add(event);
            }
            m_Progress.onProgress(String.format("Read %d events", events.size()));
        }
        return events;
    }

    public List<AssociationRecord> readAssociationList() throws ModbusException {
        // A count of 0 makes read() return an empty array without calling the device, so the list
        // comes back empty.
        int count = Record.SwapBytes(read(MemoryMap.ASSOCIATIONS_NUMBER, 1)[0].getValue());
        Register[] regs = read(MemoryMap.ASSOCIATION_LIST, count * AssociationRecord.LENGTH);
        List<AssociationRecord> associations = new ArrayList<AssociationRecord>();
        for (int i = 0; i < regs.length; ) {
            AssociationRecord association = new AssociationRecord();
            i = association.FromRegisters(regs, i);
            associations.add(association);
        }
        return associations;
    }

    /**
     * Each raw value is the hex of the parameter's registers, or null when they could not be read.
     */
    public List<ParameterValue> readParameters(DeviceSerialNumber deviceSerialNumber, List<Parameter> parameters) {
        List<ParameterValue> values = new ArrayList<ParameterValue>();
        for (Parameter parameter : parameters) {
            if (isCancelRequested()) break;
            ParameterValue value = new ParameterValue();
            value.setRegister(parameter.getRegister());
            value.setName(parameter.getName());
            // Goes through the null-returning reader, so one failed parameter does not stop the
            // rest.
            Register[] regs = readMultipleRegisters(parameter.getRegister(), parameter.getRegistersCount());
            if (regs != null) {
                StringBuilder raw = new StringBuilder();
                // Four hex digits per register: 0x1A2B gives 1A2B, so two registers give eight
                // characters.
                for (Register r : regs) raw.append(String.format("%04X", r.getValue()));
                value.setRawValue(raw.toString());
            }
            // Added even when unread, so the result has one entry per parameter processed.
            values.add(value);
            m_Progress.onProgress("Parameters", values.size(), parameters.size(), parameter.getName());
        }
        return values;
    }

    private boolean isCancelRequested() {
        // Either source stops the loops; the listener is asked again at each check.
        return m_CancelRead || m_Progress.isCancelRequested();
    }

    private Register[] read(int address, int count) throws ModbusException {
        Register[] regs = new Register[count];
        for (int i = 0; i < count; i += MAX_READ) {
            // Each block asks for at most MAX_READ registers and is copied into place at its own
            // offset.
            Register[] part = m_Master.readMultipleRegisters(address + i, Math.min(MAX_READ, count - i));
            System.arraycopy(part, 0, regs, i, part.length);
        }
        return regs;
    }

    private void write(int address, Register... regs) throws ModbusException {
        for (int i = 0; i < regs.length; i += MAX_WRITE) {
            // 250 registers go out as 123, 123 and 4 at address, address + 123 and address + 246;
            // an empty array writes nothing.
            m_Master.writeMultipleRegisters(address + i, Arrays.copyOfRange(regs, i, Math.min(regs.length, i + MAX_WRITE)));
        }
    }

    /**
     * For the methods that declare no ModbusException (FirmwareUpgradeActivity calls some of them
     * without handling it).
     */
    private Register[] get(int address, int count) {
        Register[] regs = readMultipleRegisters(address, count);
        // Turns a failed read into an unchecked exception naming the start address.
        if (regs == null) throw new IllegalStateException(String.format("Register %d not read", address));
        return regs;
    }

    private void put(int address, Register... regs) {
        if (!writeMultipleRegisters(address, regs)) throw new IllegalStateException(String.format("Register %d not written", address));
    }

    private static Register toRegister(int value) {
        // Byte-swapped so the little-endian device reads the value as written.
        return new SimpleRegister(Record.SwapBytes(value));
    }

    private static Register[] toRegisters(Calendar c) {
        // Not byte-swapped: each register holds two date bytes high first, the order getDateTime
        // reads them in; the year 2024 goes out as byte 24 and March as month 3.
        return new Register[]{
                new SimpleRegister((byte) (c.get(Calendar.YEAR) - 2000), (byte) (c.get(Calendar.MONTH) + 1)),
                new SimpleRegister((byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY)),
                new SimpleRegister((byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND))};
    }

    private static int dayAddress(int slot) {
        // Slot 0 sits at PROFILE_DATA_ADDRESS, and slots below PROFILE_DAYS stay inside the
        // profile area.
        return MemoryMap.PROFILE_DATA_ADDRESS + slot * MemoryMap.PROFILE_DATA_DAY_LENGTH;
    }

    private static int dayKey(int year, int month, int day) {
        // The ordering holds while month and day stay below 100.
        return (year * 100 + month) * 100 + day;
    }
}
