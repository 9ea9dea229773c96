/*
 * Hand-builds an NFC B-data payload, a little-endian header followed by one day record written in
 * rotated order, and checks that NfcBDataDecoder fills the read status with the monitor id, the
 * build number and a single day whose statuses and values are set only at the present hours.
 */
package com.drateren.bware.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.drateren.beeprotocol.BReadProfileResponse;
import com.drateren.beeprotocol.DayRecord;
import com.drateren.bware.tasks.OperationProgressStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NfcBDataDecoderTest {
    @Test
    public void aDayWithMissingHoursFillsOnlyThePresentOnes() {
        // 2024-05-17: hours 0, 1 and 5 present; hour 1 a small delta, hour 5 a full weight
        byte[] day = {18, 24, 5, 17, (byte) 0xC4, 0, 0, 0x40, 0, 0, (byte) 0xA0, 0x0F, 20, 3, 21, (byte) 0xDB, 0x0E, 19, 0};
        int offset = 5;
        ByteBuffer payload = ByteBuffer.allocate(16 + day.length).order(ByteOrder.LITTLE_ENDIAN);
        payload.putInt(20001234).put((byte) 1).put((byte) 6).putShort((short) 100).putShort((short) 0).put((byte) 1)
                .putShort((short) offset).putShort((short) day.length).put((byte) 0);
        // Writes the day as a ring: day[i] goes to area index (offset + i) % length, so day[0]
        // lands at 16 + 5 = 21 and day[14] wraps to 16. The decoder has to use the header offset
        // to restore the order.
        for (int i = 0; i < day.length; i++) payload.put(16 + (offset + i) % day.length, day[i]);
        OperationProgressStatus status = NfcUtils.createNdefReadOperationProgressStatus();

        assertTrue(new NfcBDataDecoder().decode(payload.array(), status));
        BReadProfileResponse response = (BReadProfileResponse) status.getResponse();
        assertEquals("20001234", status.getMonitorId());
        // The build bytes 1 and 6 give 262 = 1 * 256 + 6, so the decoder reads them with the first
        // byte high.
        assertEquals(262, response.getBuildNumber());
        assertEquals(1, response.getProfileData().size());
        DayRecord record = response.getProfileData().get(0);
        assertEquals(17, record.DayHeader.DayDate.Day);
        // The 96 status slots put hours 0, 1 and 5 at indexes 0, 4 and 20 (hour times 4). A slot
        // holds 0 when it is filled and 0xFF when it is empty.
        byte[] present = new byte[96];
        Arrays.fill(present, (byte) 0xFF);
        present[0] = present[4] = present[20] = 0;
        assertEquals(Arrays.toString(present), Arrays.toString(record.DayHeader.IntervalsStatus));
        assertEquals(40.00, record.Intervals[0].Weight, 1e-9);
        assertEquals(40.03, record.Intervals[4].Weight, 1e-9);
        assertEquals(38.03, record.Intervals[20].Weight, 1e-9);
        assertEquals(19, record.Intervals[20].Temperature);
    }
}
