package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

/**
 * An alarm slot of a day: its time (2 registers) and the record at that time (4 registers).
 */
public class BAlarm {
    public BTime AlarmTime = new BTime();
    public Record AlarmRecord;

    public BAlarm(double weightScaleFactor) {
        AlarmRecord = new Record(weightScaleFactor);
    }

    /**
     * The time is read first and the record starts where it ended; returns index plus 6.
     */
    public int FromRegisters(Register[] regs, int index) {
        return AlarmRecord.FromRegisters(regs, AlarmTime.FromRegisters(regs, index));
    }


    @Override
    public String toString()
    {
        return AlarmTime.toString() + " " + AlarmRecord.toString();
    }
}
