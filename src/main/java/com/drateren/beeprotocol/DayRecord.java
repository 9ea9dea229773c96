/*
 * Decodes one day of stored data: a header followed by 12 alarm blocks and 96 interval records,
 * read in that order from one register array. Each part's FromRegisters returns the offset where
 * the next part starts, and the next call starts there. toString prints only the alarms and
 * intervals whose header status byte is 0, stamping each interval with the day's date plus its
 * 15-minute step.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

import java.util.Calendar;

public class DayRecord {
    public DayHeader DayHeader = new DayHeader();
    public BAlarm[] Alarms = new BAlarm[DayHeader.ALARMS_PER_DAY];
    public Record[] Intervals = new Record[DayHeader.INTERVALS_PER_DAY];

    /**
     * Every slot is filled here so that FromRegisters decodes into existing objects; each alarm
     * and interval gets the same scale factor.
     */
    public DayRecord(double weightScaleFactor) {
        // Enable structures for alarms and profile entries

        for (int i = 0; i < DayHeader.ALARMS_PER_DAY; ++i)
            Alarms[i] = new BAlarm(weightScaleFactor);

        for (int i = 0; i < DayHeader.INTERVALS_PER_DAY; ++i)
            Intervals[i] = new Record(weightScaleFactor);
    }

    public void FromRegisters(Register[] regs, int offset) {
        offset = DayHeader.FromRegisters(regs, offset);

        for (int i=0;i< DayHeader.ALARMS_PER_DAY;++i)
        {
            offset = Alarms[i].FromRegisters(regs, offset);
        }

        for (int i=0;i<DayHeader.INTERVALS_PER_DAY;++i)
        {
            offset = Intervals[i].FromRegisters(regs, offset);
        }
    }


    @Override
    public String toString() {
        // A year equal to 0xFF prints as an invalid day, and the header, alarms and intervals are
        // skipped.
        if (DayHeader.DayDate.Year == 0xFF)
        {
            return "\n\n ==================== Invalid Day ================== \n";
        }

        StringBuilder sb = new StringBuilder();

        sb.append("\n");

        sb.append(DayHeader.toString());

        sb.append(" ===================== Alarms =================== \n");
        for(int i=0; i < DayHeader.ALARMS_PER_DAY; i++)
        {
            if (DayHeader.AlarmsStatus[i] == 0) {
                sb.append(Alarms[i].toString());
            }
        }

        sb.append(" ===================== Load Profile =================== \n ");
        for(int i=0; i < DayHeader.INTERVALS_PER_DAY; i++) {
            if (DayHeader.IntervalsStatus[i] == 0) {
                // Each interval spans 15 minutes
                Calendar calendar = DayHeader.DayDate.toDate();
                // Interval 5, for example, is stamped 75 minutes after the time returned by
                // DayDate.toDate().
                calendar.add(Calendar.MINUTE, i * 15);

                sb.append(Intervals[i].toString(calendar.getTime()));
            }
        }

        return sb.toString();
    }
}
