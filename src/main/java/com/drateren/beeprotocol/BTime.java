/*
 * Holds a time of day decoded from two registers: hour and minute in the first, second and a
 * reserved byte in the second.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

public class BTime {
    public byte Hour;
    public byte Minute;
    public byte Second;
    public byte Reserved;

    public BTime() {

    }

    /**
     * Reads regs[index] and regs[index + 1], high byte first, and returns index + 2 as the start
     * of the next field.
     */
    public int FromRegisters(Register[] regs, int index) {
        Hour = (byte)((regs[index].getValue() & 0xFF00) >> 8);
        Minute = (byte)(regs[index++].getValue() & 0xFF);
        Second = (byte)((regs[index].getValue() & 0xFF00) >> 8);
        Reserved = (byte)(regs[index++].getValue() & 0xFF);

        return index;
    }


    @Override
    public String toString()
    {
        return String.format("\t\tTime = {%d} - {%d} - {%d}", Hour, Minute, Second);
    }
}
