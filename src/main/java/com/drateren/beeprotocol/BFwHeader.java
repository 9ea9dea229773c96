/*
 * Holds a firmware header and converts it to and from 16-bit registers through a 32-byte
 * little-endian byte image. fromRegisters turns the registers into bytes with BReaderUtils and
 * reads the fields in a fixed order. toRegisters writes the same order back, fills the reserved
 * and padding bytes with 0xFF, and splits the bytes into registers again. Both methods must keep
 * the same field order and widths, or a header read from a device will not round-trip.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BFwHeader {
    boolean isInvalid;
    byte fwType;
    byte version;
    byte revision;
    short crc;
    int size;
    byte minHwVersion;
    byte minHwRevision;
    byte upgradeStatus;
    byte reserved1;
    byte reserved2;
    int lastAddress;
    int blockAddress;

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    public byte getFwType() {
        return fwType;
    }

    public void setFwType(byte fwType) {
        this.fwType = fwType;
    }

    public byte getVersion() {
        return version;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public byte getRevision() {
        return revision;
    }

    public void setRevision(byte revision) {
        this.revision = revision;
    }

    public short getCrc() {
        return crc;
    }

    public void setCrc(short crc) {
        this.crc = crc;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public byte getMinHwVersion() {
        return minHwVersion;
    }

    public void setMinHwVersion(byte minHwVersion) {
        this.minHwVersion = minHwVersion;
    }

    public byte getMinHwRevision() {
        return minHwRevision;
    }

    public void setMinHwRevision(byte minHwRevision) {
        this.minHwRevision = minHwRevision;
    }

    public byte getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(byte upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public int getLastAddress() {
        return lastAddress;
    }

    public void setLastAddress(int lastAddress) {
        this.lastAddress = lastAddress;
    }

    public int getBlockAddress() {
        return blockAddress;
    }

    public void setBlockAddress(int blockAddress) {
        this.blockAddress = blockAddress;
    }


    /**
     * Builds a header by decoding the register array from its first register; the count returned
     * by fromRegisters is dropped.
     */
    public static BFwHeader createFromRegisters(Register[] data) {
        BFwHeader header = new BFwHeader();
        header.fromRegisters(data, 0);
        return header;
    }

    /**
     * Decoding starts at data[0] and reads 32 bytes, so data needs at least 16 registers or
     * ByteBuffer throws BufferUnderflowException. The return value is offset plus data.length.
     */
    public int fromRegisters(Register[] data, int offset) {
        ByteBuffer b = BReaderUtils.createByteBufferFromRegisters(data);
        // Each register gives its high byte first, but multi-byte fields are read little-endian.
        // So if register 2 holds 0x1234, crc (bytes 4 and 5) becomes 0x3412.
        b.order(ByteOrder.LITTLE_ENDIAN);

        // Any non-zero first byte marks the header invalid.
        isInvalid = b.get() != 0;
        fwType = b.get();
        version = b.get();
        revision = b.get();
        crc = b.getShort();
        size = b.getInt();
        minHwVersion = b.get();
        minHwRevision = b.get();
        upgradeStatus = b.get();
        b.get(); /* Reserved1 */
        b.get(); /* Reserved2 */
        // This byte moves lastAddress to byte 16 of the image and blockAddress to byte 20.
        b.get(); // Padding
        lastAddress = b.getInt();
        blockAddress = b.getInt();
        // Bytes 24 to 31 are skipped so the read covers the full 32-byte image.
        b.get();
        b.get();
        b.get();
        b.get();
        b.get();
        b.get();
        b.get();
        b.get();

        return offset + data.length;
    }


    public Register[] toRegisters() {
        // 32 bytes matches the layout read by fromRegisters and yields exactly 16 registers.
        ByteBuffer b = ByteBuffer.allocate(32);
        b.order(ByteOrder.LITTLE_ENDIAN);

        b.put((byte)(isInvalid ? 1 : 0));
        b.put(fwType);
        b.put(version);
        b.put(revision);
        b.putShort(crc);
        b.putInt(size);
        b.put(minHwVersion);
        b.put(minHwRevision);
        b.put(upgradeStatus);
        // Reserved and padding bytes are always written as 0xFF; they are not carried over from a
        // decoded header.
        b.put((byte)(0xFF)); /* Reserved1 */
        b.put((byte)(0xFF)); /* Reserved2 */
        b.put((byte)(0xFF)); /* padding */
        b.putInt(lastAddress);
        b.putInt(blockAddress);
        b.put((byte)(0xFF)); /* padding */
        b.put((byte)(0xFF)); /* padding */
        b.put((byte)(0xFF)); /* padding */
        b.put((byte)(0xFF)); /* padding */
        b.put((byte)(0xFF)); /* padding */
        b.put((byte)(0xFF)); /* padding */
        b.put((byte)(0xFF)); /* padding */
        b.put((byte)(0xFF)); /* padding */

        return BReaderUtils.createRegistersFromByteBuffer(b);
    }
}
