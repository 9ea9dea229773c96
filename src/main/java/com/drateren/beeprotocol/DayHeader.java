/*
 * Holds one day's header: its date plus status bytes for 12 alarm slots and 96 interval slots. The
 * constructor sets every slot to 0xFF. FromRegisters fills the date through BDate, then unpacks
 * two status bytes per register, alarms before intervals. It returns the next offset so the caller
 * can read the day's alarms and intervals that follow. DayRecord treats a status byte of 0 as a
 * slot to print.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

public class DayHeader {
    /**
     * Four intervals per hour gives 15-minute intervals, the step DayRecord uses to stamp each
     * interval.
     */
    public static final int INTERVALS_PER_DAY = 24 * 4; // 96 intervals per day
    public static final int ALARMS_PER_DAY = 12;

    public BDate DayDate = new BDate();

    public byte[] AlarmsStatus;
    public byte[] IntervalsStatus;

    // Default Constructor
    public DayHeader() {
        AlarmsStatus = new byte[ALARMS_PER_DAY];
        IntervalsStatus = new byte[INTERVALS_PER_DAY];

        int i = 0;
        // Each pass fills two bytes, so both counts must stay even.
        for (i = 0; i < ALARMS_PER_DAY / 2; ++i) {
            this.AlarmsStatus[2*i + 0] = (byte)0xFF;
            this.AlarmsStatus[2*i + 1] = (byte)0xFF;
        }

        for (i = 0; i < INTERVALS_PER_DAY / 2; ++i) {
            this.IntervalsStatus[2*i + 0] = (byte)0xFF;
            this.IntervalsStatus[2*i + 1] = (byte)0xFF;
        }
    }


    // Returns next offset inside registers
    public int FromRegisters(Register[] regs, int offset)
    {
        offset = DayDate.fromRegisters(regs, offset);

        // Uses 6 registers for the 12 alarm statuses and then 48 for the 96 interval statuses,
        // each register high byte first. After the date, the offset advances by 54 registers.
        for (int i = 0; i < (ALARMS_PER_DAY / 2); ++i)
        {
            this.AlarmsStatus[2 * i + 0] = (byte)((regs[offset].getValue() & 0xFF00) >> 8);
            this.AlarmsStatus[2 * i + 1] = (byte)(regs[offset].getValue() & 0xFF);
            ++offset;
        }

        for (int i = 0; i < (INTERVALS_PER_DAY / 2); ++i)
        {
            this.IntervalsStatus[2*i + 0] = (byte )((regs[offset].getValue() & 0xFF00) >> 8);
            this.IntervalsStatus[2*i + 1]= (byte)(regs[offset].getValue() & 0xFF);
            ++offset;
        }

        return offset;
    }


    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();

        sb.append("\n");
        sb.append("================== Day Header START =====================\n");

        sb.append(DayDate.toString());

        sb.append("\tBAlarm Status\n");
        sb.append("\t\t");
        for (int j = 0; j < ALARMS_PER_DAY; ++j)
            sb.append(" " + String.format("%02X", AlarmsStatus[j]));
        sb.append("\n");

        sb.append("\tInterval Status\n");
        sb.append("\t\t");
        for (int j = 0; j < INTERVALS_PER_DAY; ++j)
            sb.append(" " + String.format("%02X", IntervalsStatus[j]));

        sb.append("\n");
        sb.append("================== Day Header END=====================\n");
        sb.append("\n");

        return sb.toString();
    }
}
