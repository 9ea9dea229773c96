package com.drateren.utils;

import android.nfc.FormatException;
import android.nfc.NdefMessage;

import java.util.Arrays;

/**
 * Type 2 Tag TLV bytes to the NDEF message they hold.
 */
public class NFCRawDataToNDEF {
    /**
     * Walks the TLVs (NULL TLVs skipped, 0xFF length prefix = 2-byte length) up to the terminator
     * and returns the first NDEF message TLV (type 0x03), or null when there is none.
     */
    public static NdefMessage ConvertToNDEFMessage(byte[] raw) throws FormatException {
        int i = 0;
        while (i < raw.length && raw[i] != (byte) 0xFE) {
            int type = raw[i++] & 0xFF;
            // A NULL TLV is a single type byte, with no length or value.
            if (type == 0) continue;
            int length = raw[i++] & 0xFF;
            if (length == 0xFF) {
                // In the three-byte form, 0xFF is followed by a big-endian length: FF 01 04 gives
                // 260.
                length = (raw[i] & 0xFF) << 8 | (raw[i + 1] & 0xFF);
                i += 2;
            }
            // The copy holds only the value bytes, which NdefMessage parses.
            if (type == 0x03) return new NdefMessage(Arrays.copyOfRange(raw, i, i + length));
            i += length;
        }
        return null;
    }
}
