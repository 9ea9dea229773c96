/*
 * Maps a device status bit field to named flags and turns each flag into a drawable resource id
 * and a localized text. getStatuses tests every constant's mask against an integer and returns the
 * matches in declaration order. A caller can then pass each match to getRecordStatusImage or
 * getRecordStatusDescription. Those two methods choose purely from their status argument, so any
 * constant can serve as the receiver.
 */
package com.drateren.bware.profile;

import android.content.Context;

import com.drateren.bware.R;

import java.util.ArrayList;
import java.util.List;

public enum RecordStatusMask {
    /**
     * METER_STATUS_MASK and METER_STATUS_INVALID share bit 0x01, so getStatuses reports both
     * whenever that bit is set; only METER_STATUS_INVALID has its own icon and text below.
     */
    METER_STATUS_MASK(0x01),
    METER_STATUS_INVALID(0x01),
    METER_STATUS_WEIGHT_ERROR(0x02),
    METER_STATUS_TEMPERATURE_ERROR(0x04),
    METER_STATUS_MOTION_ERROR(0x08),
    METER_STATUS_WEIGHT_ALARM(0x0100),
    METER_STATUS_WEIGHT_OVER(0x0200),
    METER_STATUS_WEIGHT_UNDER(0x0400),
    METER_STATUS_TEMP_OVER(0x0800),
    METER_STATUS_TEMP_UNDER(0x1000),
    METER_STATUS_LOW_BATTERY(0x2000),
    METER_STATUS_NO_WEIGHT(0x4000),
    METER_STATUS_MOTION(0x8000),
    METER_STATUS_TILT(0x10000),
    /**
     * DATA_STATUS_MISSING sits at bit 24, apart from the meter flags, which occupy bits 0 to 16.
     */
    DATA_STATUS_MISSING(0x1000000);

    /**
     * Bit pattern of the flag; every value declared here has a single bit set, so the all-bits
     * test in getStatuses behaves like a plain any-bit test.
     */
    int mask;

    RecordStatusMask(int m) {
        mask = m;
    }

    public Integer getMask() {
        return mask;
    }

    /**
     * Returns a new list of every constant whose bits are all set in bitMask; zero gives an empty
     * list. Example: 0x2003 yields METER_STATUS_MASK, METER_STATUS_INVALID,
     * METER_STATUS_WEIGHT_ERROR and METER_STATUS_LOW_BATTERY, in that order.
     */
    public static List<RecordStatusMask> getStatuses(int bitMask) {

        List<RecordStatusMask> list = new ArrayList<>();
        for (RecordStatusMask item : RecordStatusMask.values()) {
            if ((bitMask & item.mask) == item.mask) {
                list.add(item);
            }

        }

        return list;
    }

    /**
     * Compares status against each flag by identity; a null status, or METER_STATUS_MASK, matches
     * no branch and falls through to the generic error icon.
     */
    public Integer getRecordStatusImage(Context context, RecordStatusMask status) {
        if (status == METER_STATUS_NO_WEIGHT) {
            return R.drawable.ic_record_status_no_weight;
        }
        if (status == METER_STATUS_WEIGHT_ALARM) {
            return R.drawable.ic_record_status_weight_alarm;
        }
        if (status == METER_STATUS_WEIGHT_OVER) {
            return R.drawable.ic_record_status_weight_over;
        }
        if (status == METER_STATUS_WEIGHT_UNDER) {
            return R.drawable.ic_record_status_weight_under;
        }
        if (status == METER_STATUS_TEMP_OVER) {
            return R.drawable.ic_record_status_temperature_over;
        }
        if (status == METER_STATUS_TEMP_UNDER) {
            return R.drawable.ic_record_status_temperature_under;
        }
        if (status == METER_STATUS_LOW_BATTERY) {
            return R.drawable.ic_record_status_low_battery;
        }
        if (status == METER_STATUS_MOTION) {
            return R.drawable.ic_record_status_motion;
        }
        if (status == METER_STATUS_INVALID) {
            return R.drawable.ic_record_status_invalid;
        }

        if (status == METER_STATUS_WEIGHT_ERROR) {
            return R.drawable.ic_record_status_weight_error;
        }

        if (status == METER_STATUS_TEMPERATURE_ERROR) {
            return R.drawable.ic_record_status_temperature_error;
        }

        if (status == METER_STATUS_MOTION_ERROR) {
            return R.drawable.ic_record_status_motion_error;
        }

        if (status == DATA_STATUS_MISSING) {
            return R.drawable.ic_record_status_missing;
        }

        if (status == METER_STATUS_TILT) {
            return R.drawable.ic_record_status_tilt;
        }

        return R.drawable.ic_action_error;
    }
    /**
     * Uses the same matching as the icon lookup, reading each text from the context's string
     * resources so it follows the device locale; the fallback "Unknown" is a fixed literal and is
     * not localized.
     */
    public String getRecordStatusDescription(Context context,RecordStatusMask status)
    {
            if(status == METER_STATUS_NO_WEIGHT)
            {
                return context.getString(R.string.record_status_no_weight);
            }
        if(status == METER_STATUS_WEIGHT_ALARM)
        {
            return context.getString(R.string.record_status_weight_alarm);
        }

        if(status == METER_STATUS_WEIGHT_OVER)
        {
            return context.getString(R.string.record_status_weight_over);
        }
        if(status == METER_STATUS_WEIGHT_UNDER)
        {
            return context.getString(R.string.record_status_weight_under);
        }
        if(status == METER_STATUS_TEMP_OVER)
        {
            return context.getString(R.string.record_status_temperature_over);
        }
        if(status == METER_STATUS_TEMP_UNDER)
        {
            return context.getString(R.string.record_status_temperature_under);
        }
        if(status == METER_STATUS_LOW_BATTERY)
        {
            return context.getString(R.string.record_status_low_battery);
        }
        if(status == METER_STATUS_MOTION)
        {
            return context.getString(R.string.record_status_motion);
        }
        if(status == METER_STATUS_INVALID)
        {
            return  context.getString(R.string.record_status_invalid);
        }
        if(status == METER_STATUS_WEIGHT_ERROR)
        {
            return  context.getString(R.string.record_status_weight_error);
        }

        if(status == METER_STATUS_TEMPERATURE_ERROR)
        {
            return  context.getString(R.string.record_status_temperature_error);
        }

        if(status == METER_STATUS_MOTION_ERROR)
        {
            return  context.getString(R.string.record_status_motion_error);
        }

        if(status == DATA_STATUS_MISSING)
        {
            return  context.getString(R.string.record_status_missing);
        }

        if(status == METER_STATUS_TILT)
        {
            return  context.getString(R.string.record_status_tilt);
        }

        return "Unknown";
    }
}
