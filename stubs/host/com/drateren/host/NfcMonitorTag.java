package com.drateren.host;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.NfcA;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Stands in for an NFC monitor: an NTAG I2C plus 1k tag (as seen through NfcA transceive: GET_VERSION,
 * READ, FAST_READ, WRITE, SECTOR_SELECT, session registers, SRAM pass-through) whose I2C side is the
 * monitor's firmware. Modbus/TCP frames written to the SRAM go to the register map and the answer comes
 * back through it; a read of START_READ_RAW_PROFILE is followed by the profile (NDEF TLV) block by block.
 * The user memory holds the same NDEF message with the latest days that fit.
 */
public class NfcMonitorTag {
    static final Map<String, NfcMonitorTag> TAGS = new HashMap<>();
    static final int SRAM = 0xF0, SESSION = 0xEC, NS_REG = 6, I2C_READY = 0x10;

    final Function<byte[], byte[]> map;
    final byte[] extra;
    final byte[] uid;
    final byte[] memory = new byte[256 * 4];
    final byte[] session = {0x41, 0, (byte) 0xF8, 0x48, 0x08, 0x01, 0x01, 0};
    final ByteArrayOutputStream in = new ByteArrayOutputStream();
    final ArrayDeque<byte[]> out = new ArrayDeque<>();
    int sector;
    boolean selecting;
    /** After a firmware header, the image bytes still to come through the SRAM and where they go. */
    int imageLeft, imageAt;
    /** The tag leaves the field after this many SRAM blocks read (never when negative). */
    public int blocksBeforeLoss = -1;

    /** map answers a Modbus/TCP request frame with the response frame; extra goes to the NDEF header. */
    public NfcMonitorTag(Function<byte[], byte[]> map, byte... extra) {
        this.map = map;
        this.extra = extra;
        uid = new byte[]{4, 0x5A, 0x10, (byte) TAGS.size(), 0x22, 0x33, 0x44};
        // Pages 0 and 2 leave zero where a real NTAG holds the check bytes BCC0 and BCC1 derived
        // from the UID under ISO/IEC 14443-3, so a check of them fails here.
        System.arraycopy(uid, 0, memory, 0, 3);
        System.arraycopy(uid, 3, memory, 4, 4);
        System.arraycopy(new byte[]{(byte) 0xE1, 0x10, 0x6D, 0}, 0, memory, 12, 4);
        byte[] tlv = tlv(ndef(0, 800 - extra.length));
        System.arraycopy(tlv, 0, memory, 16, tlv.length);
        TAGS.put(Arrays.toString(uid), this);
    }

    static NfcMonitorTag of(Tag tag) {
        return TAGS.get(Arrays.toString(tag.getId()));
    }

    /** The tag as the NFC service hands it over: NfcA with its SAK and ATQA. */
    public Tag tag() {
        Bundle nfcA = new Bundle();
        nfcA.putShort(NfcA.EXTRA_SAK, (short) 0);
        nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[]{0x44, 0});
        // Only NfcA is offered, so MifareUltralight.get and Ndef.get give null for this tag.
        // Android hands an NTAG over with those techs as well.
        return Tag.createMockTag(uid, new int[]{1}, new Bundle[]{nfcA}, 1);
    }

    /** The foreground dispatch intent: the tag and, for ACTION_NDEF_DISCOVERED, the message in its memory. */
    public Intent intent(String action) throws Exception {
        Intent intent = new Intent(action).putExtra(NfcAdapter.EXTRA_TAG, tag()).putExtra(NfcAdapter.EXTRA_ID, uid);
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            int length = (memory[18] & 0xFF) << 8 | memory[19] & 0xFF;
            intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{new NdefMessage(Arrays.copyOfRange(memory, 20, 20 + length))});
        }
        return intent;
    }

    synchronized byte[] transceive(byte[] cmd) throws IOException {
        if (blocksBeforeLoss == 0) throw new TagLostException("Tag was lost.");
        if (selecting) {
            sector = cmd[0];
            selecting = false;
            throw new IOException("passive ACK");
        }
        int page = cmd.length > 1 ? cmd[1] & 0xFF : 0;
        switch (cmd[0] & 0xFF) {
            case 0x60:
                return new byte[]{0, 4, 4, 5, 2, 2, 0x13, 3};
            case 0xC2:
                selecting = true;
                return new byte[]{0x0A};
            case 0x30:
                return read(page, page + 3);
            case 0x3A:
                return read(page, cmd[2] & 0xFF);
            case 0xA2:
                if (sector != 0 || page < 4 || page > 0xFF) throw new IOException("NACK");
                System.arraycopy(cmd, 2, memory, page * 4, 4);
                if (page == 0xFF && (session[0] & 1) != 0) fromRf();
                return new byte[]{0x0A};
        }
        throw new IOException("NACK");
    }

    byte[] read(int first, int last) throws IOException {
        if (sector != 0) throw new IOException("NACK");
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int p = first; p <= last; p++) {
            int page = p & 0xFF;
            if (page >= SESSION && page < SESSION + 4) data.write(page < SESSION + 2 ? session : new byte[8], (page - SESSION) % 2 * 4, 4);
            else data.write(memory, page * 4, 4);
            if (page == 0xFF && (session[NS_REG] & I2C_READY) != 0) toRf();
        }
        return data.toByteArray();
    }

    /** The firmware takes the block the phone wrote; a whole request frame gets its answer queued. */
    void fromRf() {
        if (imageLeft > 0) {
            image();
            return;
        }
        in.write(memory, SRAM * 4, 64);
        byte[] frame = in.toByteArray();
        int length = ((frame[4] & 0xFF) << 8 | frame[5] & 0xFF) + 6;
        if (frame.length < length) return;
        in.reset();
        frame = Arrays.copyOf(frame, length);
        byte[] profile = null;
        if (frame[7] == 3 && reg(frame, 8) == 0x26) {
            int[] from = regs(0x56, 2);
            profile = tlv(ndef(((from[0] >> 8) * 100 + (from[0] & 0xFF)) * 100 + (from[1] >> 8), 0x7FFF));
            map.apply(ByteBuffer.allocate(17).putInt(0).putShort((short) 11).put((byte) 0).put((byte) 16).putShort((short) 0x26)
                    .putShort((short) 2).put((byte) 4).putShort((short) swap(profile.length)).putShort((short) 0).array());
        }
        queue(map.apply(frame));
        if (frame[7] == 16 && reg(frame, 8) == 0x3AA) {
            ByteBuffer header = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
            imageAt = header.getInt(29);
            imageLeft = header.getInt(19) - imageAt;
        }
        if (profile != null) queue(profile);
        session[0] &= ~1;
        toRf();
    }

    /** A block of the image goes to the map as a chunk: its address, then the data (FW_UPDATE_IMAGE_ADDRESS). */
    void image() {
        map.apply(ByteBuffer.allocate(81).putInt(0).putShort((short) 75).put((byte) 0).put((byte) 16).putShort((short) 0x3BA)
                .putShort((short) 34).put((byte) 68).putShort((short) swap(imageAt & 0xFFFF)).putShort((short) swap(imageAt >>> 16))
                .put(memory, SRAM * 4, 64).array());
        imageAt += 64;
        imageLeft -= 64;
    }

    void queue(byte[] data) {
        for (int i = 0; i < data.length; i += 64) out.add(Arrays.copyOfRange(data, i, i + 64));
    }

    /** The last SRAM page was read (or an answer is ready): the next block goes in, or the SRAM turns back. */
    void toRf() {
        if ((session[NS_REG] & I2C_READY) != 0 && blocksBeforeLoss > 0) blocksBeforeLoss--;
        byte[] block = out.poll();
        if (block == null) {
            session[NS_REG] &= ~I2C_READY;
            session[0] |= 1;
        } else {
            System.arraycopy(block, 0, memory, SRAM * 4, 64);
            session[NS_REG] |= I2C_READY;
        }
    }

    /** The profile message: serial, build, scale factor and the days of the map dated from the given yymmdd on (the latest that fit in room bytes). */
    byte[] ndef(int from, int room) {
        int[] id = regs(3, 3);
        int serial = Integer.parseInt(String.format("%04X%04X", id[0], id[1]));
        int scale = swap(regs(0x23, 1)[0]);
        ArrayDeque<byte[]> days = new ArrayDeque<>();
        int size = 1;
        for (int slot = 0; slot < 64; slot++) {
            int[] day = regs(0x400 + slot * 0x200, 2);
            int date = ((day[0] >> 8) * 100 + (day[0] & 0xFF)) * 100 + (day[1] >> 8);
            if ((day[0] >> 8) == 0xFF || (day[0] & 0xFF) == 0 || date < from) continue;
            day = regs(0x400 + slot * 0x200, 0x200);
            ByteBuffer rec = ByteBuffer.allocate(90).order(ByteOrder.LITTLE_ENDIAN);
            rec.put((byte) 0).put((byte) (day[0] >> 8)).put((byte) day[0]).put((byte) (day[1] >> 8)).position(10);
            int present = 0, small = 0, last = 0;
            for (int h = 0; h < 24; h++) {
                int k = h * 4;
                if ((day[8 + k / 2] >> (k % 2 == 0 ? 8 : 0) & 0xFF) != 0) continue;
                int weight = (short) swap(day[128 + k * 4]), bit = 1 << (23 - h);
                present |= bit;
                if (weight - last >= -128 && weight - last < 128) {
                    small |= bit;
                    rec.put((byte) (weight - last));
                } else rec.putShort((short) weight);
                rec.put((byte) (day[129 + k * 4] >> 8));
                last = weight;
            }
            rec.put(0, (byte) rec.position()).put(4, (byte) (present >> 16)).put(5, (byte) (present >> 8)).put(6, (byte) present)
                    .put(7, (byte) (small >> 16)).put(8, (byte) (small >> 8)).put(9, (byte) small);
            days.add(Arrays.copyOf(rec.array(), rec.position()));
            for (size += rec.position(); size > room; ) size -= days.poll().length;
        }
        ByteBuffer linear = ByteBuffer.allocate(size);
        for (byte[] day : days) linear.put(day);
        int offset = size / 2;
        ByteBuffer payload = ByteBuffer.allocate(16 + extra.length + size).order(ByteOrder.LITTLE_ENDIAN);
        payload.putInt(serial).put((byte) (id[2] >> 8)).put((byte) id[2]).putShort((short) scale).putShort((short) 0).put((byte) 1)
                .putShort((short) offset).putShort((short) size).put((byte) extra.length).put(extra);
        for (int i = 0; i < size; i++) payload.put(16 + extra.length + (offset + i) % size, linear.get(i));
        return new NdefMessage(NdefRecord.createExternal("drateren.com", "monitor", payload.array())).toByteArray();
    }

    static byte[] tlv(byte[] message) {
        ByteBuffer tlv = ByteBuffer.allocate(message.length + 5);
        return tlv.put((byte) 3).put((byte) 0xFF).putShort((short) message.length).put(message).put((byte) 0xFE).array();
    }

    /** Registers of the map, read with Modbus requests of at most 125 registers. */
    int[] regs(int ref, int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i += 125) {
            int n = Math.min(125, count - i);
            byte[] answer = map.apply(ByteBuffer.allocate(12).putInt(0).putShort((short) 6).put((byte) 0).put((byte) 3)
                    .putShort((short) (ref + i)).putShort((short) n).array());
            for (int j = 0; j < n; j++) values[i + j] = reg(answer, 9 + j * 2);
        }
        return values;
    }

    static int reg(byte[] b, int at) {
        return (b[at] & 0xFF) << 8 | b[at + 1] & 0xFF;
    }

    static int swap(int v) {
        return (v & 0xFF) << 8 | v >> 8 & 0xFF;
    }
}
