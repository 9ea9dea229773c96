package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

/**
 * One entry of the event log (MemoryMap.EVENT_DATA_LENGTH registers): date, time, then the event
 * code and its value, each a little-endian word.
 */
public class BEventRecord {
    public BDate Date = new BDate();
    public BTime Time = new BTime();
    public int Code;
    public int Value;

    public int FromRegisters(Register[] regs, int index) {
        // The nested calls keep the order date, time; returns the index just past Value.
        index = Time.FromRegisters(regs, Date.fromRegisters(regs, index));
        Code = Record.SwapBytes(regs[index++].getValue());
        Value = Record.SwapBytes(regs[index++].getValue());
        return index;
    }
}
