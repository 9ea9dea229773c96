/*
 * Holds the target device's serial number and address, the set of request types to carry out, and
 * a status for each type that callers record as each part finishes.
 */
package com.drateren.beeprotocol;

import java.util.Calendar;
import java.util.EnumMap;
import java.util.EnumSet;

/**
 * What to do with one device, and how each part went (NONE until set).
 */
public class BDeviceCommunicationRequest {
    /**
     * Starts empty; setRequestType stores the caller's set object itself, and getRequestType hands
     * out that same live set.
     */
    EnumSet<BRequestType> requestType = EnumSet.noneOf(BRequestType.class);
    /**
     * Keyed by request type; a type that was never given a status has no entry.
     */
    private final EnumMap<BRequestType, BRequestStatus> requestStatus = new EnumMap<BRequestType, BRequestStatus>(BRequestType.class);
    private String deviceSerialNumber;
    private String deviceAddress;
    private Calendar startDate;
    private Calendar endDate;

    public BDeviceCommunicationRequest(String deviceSerialNumber, String deviceAddress) {
        this.deviceSerialNumber = deviceSerialNumber;
        this.deviceAddress = deviceAddress;
    }

    public EnumSet<BRequestType> getRequestType() {
        return requestType;
    }

    public void setRequestType(EnumSet<BRequestType> requestType) {
        this.requestType = requestType;
    }

    public BRequestStatus getRequestStatus(BRequestType type) {
        BRequestStatus status = requestStatus.get(type);
        // A missing entry reads as NONE, so a fresh request answers NONE for every type.
        return status == null ? BRequestStatus.NONE : status;
    }

    public void setRequestStatus(BRequestType type, BRequestStatus status) {
        // Overwrites any earlier status for the same type.
        requestStatus.put(type, status);
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }
}
