package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

import java.util.Calendar;
import java.util.TimeZone;

public class BDate {
    public byte Year;
    public byte Month;
    public byte Day;
    public byte Reserved;

    public BDate() {

    }

    /**
     * Reads two registers, high byte first: year (from 2000) and month, then day and reserved.
     * Returns index plus 2.
     */
    public int fromRegisters(Register[] regs, int index) {
        // The index moves on only after each register's low byte, so the two reads of one register
        // share it.
        Year = (byte)((regs[index].getValue() & 0xFF00) >> 8);
        Month = (byte)(regs[index++].getValue() & 0xFF);
        Day = (byte)((regs[index].getValue() & 0xFF00) >> 8);
        Reserved = (byte)(regs[index++].getValue() & 0xFF);

        return index;
    }

    /**
     * Midnight UTC of the day.
     */
    public Calendar toDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Clearing drops the hour, minute, second and millisecond fields, so the result is exactly
        // midnight.
        calendar.clear();
        // Calendar months are zero-based, so device month 1 becomes 0; a year byte above 127 would
        // come out negative here.
        calendar.set(2000 + Year, Month - 1, Day);
        return calendar;
    }


    @Override
    public String toString()
    {
        return String.format("\t\tDate = {%d} - {%d} - {%d}", Year, Month, Day);
    }
}
