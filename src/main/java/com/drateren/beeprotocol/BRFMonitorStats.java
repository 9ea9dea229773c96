/*
 * Collects radio communication statistics for one monitor, decoded from device registers and moved
 * to and from JSON with Gson. The constructor takes monitorId from the serial number and creates
 * the date object. fromRegisters then fills that date in place, so it needs an instance whose date
 * is not null. Fields are read in a fixed order from a little-endian buffer built from all the
 * registers.
 */
package com.drateren.beeprotocol;

import com.google.gson.Gson;
import com.drateren.modbus.procimg.Register;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BRFMonitorStats {
    String monitorId;
    int packetsSent;
    int packetsReceived;
    int totalCommSessions;
    int successfulCommSessions;
    byte pktType;
    byte reserved;
    BDate date;
    byte dayIndex;
    int time;
    int signalStrength;
    byte linkQuality;
    int avgRSSI;
    boolean lastCommunicationSuccess;
    boolean lastPacketReceived;

    short dstAddr;

    public BRFMonitorStats(DeviceSerialNumber serialNumber) {
        super();

        monitorId = serialNumber.toStringIdentifier();
        date = new BDate();
    }


    /**
     * Reads 30 bytes from data[0], so at least 15 registers are needed, and returns offset plus
     * data.length.
     */
    public int fromRegisters(Register[] data, int offset) {
        ByteBuffer b = BReaderUtils.createByteBufferFromRegisters(data);
        b.order(ByteOrder.LITTLE_ENDIAN);

        packetsSent = b.getInt();
        packetsReceived = b.getInt();

        // Both session counts are read as signed shorts, so a raw 0xFFFF becomes -1 in these int
        // fields.
        totalCommSessions = b.getShort();
        successfulCommSessions = b.getShort();

        date.Year = b.get();
        date.Month = b.get();
        date.Day = b.get();
        date.Reserved = b.get();

        dayIndex = b.get();
        pktType = b.get();

        time = b.getInt();

        // signalStrength and avgRSSI are each one signed byte widened to int, so a raw 0xB0 reads
        // as -80.
        signalStrength = b.get();
        linkQuality = b.get();
        dstAddr = b.getShort();

        // This byte is skipped; it is not stored in the reserved field.
        b.get(); // Reserved

        avgRSSI = b.get();

        lastCommunicationSuccess = b.get() != 0;
        lastPacketReceived = b.get() != 0;

        return offset + data.length;
    }


    /**
     * Gson fills fields by reflection, so a field absent from the JSON keeps the Java default, for
     * example a null date.
     */
    public static BRFMonitorStats fromJson(String json) {
        Gson gson = new Gson();

        return gson.fromJson(json, BRFMonitorStats.class);
    }


    /**
     * The output includes monitorId and the nested date object as well as the counters.
     */
    public String toJson() {
        Gson gson = new Gson();

        return gson.toJson(this);
    }

    public int getPacketsSent() {
        return packetsSent;
    }

    public int getPacketsReceived() {
        return packetsReceived;
    }

    public int getTotalCommSessions() {
        return totalCommSessions;
    }

    public int getSuccessfulCommSessions() {
        return successfulCommSessions;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public byte getPktType() {
        return pktType;
    }

    public int getTime() {
        return time;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public byte getLinkQuality() {
        return linkQuality;
    }

    public short getDstAddr() {
        return dstAddr;
    }

    public byte getReserved() {
        return reserved;
    }

    public BDate getDate() {
        return date;
    }

    public byte getDayIndex() {
        return dayIndex;
    }

    public boolean isLastPacketReceived() {
        return lastPacketReceived;
    }

    public boolean isLastCommunicationSuccess() {
        return lastCommunicationSuccess;
    }

    public int getAvgRSSI() {
        return avgRSSI;
    }
}
