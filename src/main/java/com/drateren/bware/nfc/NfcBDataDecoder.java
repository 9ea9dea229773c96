/*
 * Decodes a raw NFC payload from a hive monitor into the BReadProfileResponse held by the given
 * status. A little-endian header gives the serial, build number, weight scale factor and record
 * layout, optional extra bytes may carry two hardware addresses, and a circular data area holds
 * length-prefixed day records. decode reorders that area into a second buffer and passes each
 * record to decodeDayData, which fills one DayRecord.
 */
package com.drateren.bware.nfc;

import android.util.Log;

import com.drateren.beeprotocol.BReadProfileResponse;
import com.drateren.beeprotocol.DayRecord;
import com.drateren.beeprotocol.Record;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NfcBDataDecoder {

    private static final Logger logger = LoggerFactory.getLogger(NfcBDataDecoder.class);

    /**
     * Decodes BWare data from NDEF.
     */
    public boolean decode(byte[] data, OperationProgressStatus status) {
        // Returns false when any step outside the record loop throws, such as a short header, a
        // bad offset or a response that is not a BReadProfileResponse. A failing day record only
        // ends the loop, so true is returned with the records decoded before it, and anything
        // already set on status and response stays set.
        ByteBuffer bb;
        BReadProfileResponse response;
        DayRecord dayRecord;
        List<DayRecord> dayRecords;
        int serial, buildNumber, dataLength, dataoffset;
        short scaleFactor;
        byte variant;
        byte extraCount;

        try {

            dayRecords = new ArrayList<>();
            ByteBuffer mByteBuffer = ByteBuffer.wrap(data);
            mByteBuffer.order(ByteOrder.LITTLE_ENDIAN);


            // Header layout: 4-byte serial, 2-byte build number passed through Record.SwapBytes,
            // 2-byte scale factor, 2 skipped bytes and a 1-byte variant; offset, length and extra
            // count come a few lines later.
            serial = mByteBuffer.getInt();
            buildNumber = Record.SwapBytes(mByteBuffer.getShort());
            scaleFactor = mByteBuffer.getShort();
            mByteBuffer.getShort();
            variant = mByteBuffer.get();

            // Zero-padded to eight decimal digits, e.g. serial 1234 gives "00001234"; the same
            // string serves as device id and scale id and selects the HiveType.
            String monitorId = String.format("%08d", serial);
            // The reading time is the moment of decoding in UTC, not a time taken from the
            // payload.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            HiveType hiveType = HiveType.fromSerialNumber(monitorId);

            status.setMonitorId(monitorId);
            response = (BReadProfileResponse) (status.getResponse());
            response.setReadingDateTime((DateTimeUtils.ISO8601DateFormat.format(cal.getTime())));

            response.setBuildNumber(buildNumber);
            response.setDeviceId(monitorId);
            response.setScaleId(monitorId);
            dataoffset = mByteBuffer.getShort();
            dataLength = mByteBuffer.getShort();
            extraCount = mByteBuffer.get();
            //decoding bebox extra data
            if (hiveType == HiveType.HM6_MONITOR && extraCount == 16) {

                // Java evaluates the arguments left to right, so the six bytes print in buffer
                // order.
                String bleMacAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X", mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get());
                status.setAddress(bleMacAddress);
                status.getRequest().setDeviceAddress(bleMacAddress);
                logger.info("BLE MAC ADDRESS: " + bleMacAddress);
                String wifiMacAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X", mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get(), mByteBuffer.get());
                status.setWifiMacAddress(wifiMacAddress);
                logger.info("WIFI MAC ADDRESS: " + wifiMacAddress);
                // Skip the last four of the 16 extra bytes so the position lands on the data area.
                mByteBuffer.get();
                mByteBuffer.get();
                mByteBuffer.get();
                mByteBuffer.get();
            } else {
                // Any other extra block is skipped unread; a count byte above 0x7F is negative and
                // skips nothing.
                for (int k = 0; k < extraCount; k++)
                    mByteBuffer.get();
            }

            // A payload shorter than dataLength is cut here, and the copyOfRange below pads the
            // missing tail with zeros.
            byte[] cdata = new byte[Math.min(dataLength, mByteBuffer.remaining())];

            mByteBuffer.get(cdata);


            // the data is stored circularly, starting at dataoffset
            ByteBuffer bb2 = ByteBuffer.allocate(dataLength);
            bb2.order(ByteOrder.LITTLE_ENDIAN);

            // Unroll the ring: with dataLength 100 and dataoffset 30 the buffer holds
            // cdata[30..99] then cdata[0..29]; the rewind after the puts moves the read position
            // back to the start.
            bb2.put(Arrays.copyOfRange(cdata, dataoffset, dataLength));
            bb2.put(Arrays.copyOfRange(cdata, 0, dataoffset));
            ((Buffer) bb2).rewind();

            // Each record starts with a size byte that counts itself, so size 20 means 19 bytes
            // follow; a size of zero or one at 0x80 or above ends the loop, and running off the
            // end throws and ends it too.
            int dataSize = bb2.get();
            while (dataSize > 0) {
                try {
                    byte[] datum = new byte[dataSize - 1];

                    bb2.get(datum);
                    dayRecord = new DayRecord((float) scaleFactor);
                    if (decodeDayData(datum, variant, dayRecord)) {
                        logger.info(dayRecord.toString());
                        dayRecords.add(dayRecord);
                    }

                    dataSize = bb2.get();
                } catch (Exception ex) {
                    Log.e("BWARE", "ERROR DECODING DAY DATA");
                    break;
                }
            }

            response.setProfileData(dayRecords);
        } catch (Exception ex) {
            Log.e("BWARE", "ERROR DECODING NFC DATA");
            return false;
        }


        return true;
    }


    /**
     * Reads three date bytes, a 24-bit presence mask and a 24-bit small-weight mask, then for each
     * present interval a weight field and a signed temperature byte; a short record throws out to
     * the loop in decode.
     */
    private boolean decodeDayData(byte[] ddat, int proto, DayRecord dayRecord) {
        short work16;
        int work32;

        ByteBuffer mByteBuffer = ByteBuffer.wrap(ddat);
        mByteBuffer.order(ByteOrder.LITTLE_ENDIAN);

        dayRecord.DayHeader.DayDate.Year = mByteBuffer.get();
        dayRecord.DayHeader.DayDate.Month = mByteBuffer.get();
        dayRecord.DayHeader.DayDate.Day = mByteBuffer.get();
        // 24-bit big-endian masks, one bit per interval
        int intervalPresent = ((mByteBuffer.get() & 0xFF) << 8 | (mByteBuffer.get() & 0xFF)) << 8 | (mByteBuffer.get() & 0xFF);
        int smallWeightMask = ((mByteBuffer.get() & 0xFF) << 8 | (mByteBuffer.get() & 0xFF)) << 8 | (mByteBuffer.get() & 0xFF);
        // Running raw weight; a delta read before any absolute weight is added to zero.
        work32 = 0;
        // The 24 intervals land on every fourth slot of Intervals; slot k tests bit 23 - k/4, so k
        // = 8 is the third interval and tests bit 21.
        for (int k = 0; k < 96; k = k + 4) {
            int mask = 1 << (24 - (k / 4) - 1);
            if ((intervalPresent & mask) != 0) {
                dayRecord.DayHeader.IntervalsStatus[k] = 0;

                // small weights are stored as a signed byte delta from the previous weight
                if ((mask & smallWeightMask) != 0)
                    work32 = work32 + mByteBuffer.get();
                else
                    work32 = mByteBuffer.getShort();

                work16 = mByteBuffer.get();


                dayRecord.Intervals[k].Battery = 0;
                dayRecord.Intervals[k].Humidity = 0;
                // Example: a previous raw weight of 1200 and a small-weight byte of -5 give 1195,
                // which is then divided by the interval's WeightScaleFactor.
                dayRecord.Intervals[k].Weight = (float) (work32) / dayRecord.Intervals[k].WeightScaleFactor;
                dayRecord.Intervals[k].Temperature = work16;

                dayRecord.Intervals[k].Humidity = 0;
                dayRecord.Intervals[k].Battery = 100;
                dayRecord.Intervals[k].Status = 0;
            }

        }
        return true;
    }
}
