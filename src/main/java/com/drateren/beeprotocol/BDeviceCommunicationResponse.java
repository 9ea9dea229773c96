/*
 * Holds what one session with a device returned, tied to the request it answers so its per-type
 * statuses stay reachable. Subclasses such as BReadCurrentResponse add the measured values.
 */
package com.drateren.beeprotocol;

import java.util.List;

/**
 * What a session with a device returned.
 */
public class BDeviceCommunicationResponse {
    /**
     * The request this response answers.
     */
    private BDeviceCommunicationRequest request;
    private boolean mainResponse;
    /**
     * Reading and device times are kept as text, already formatted by whoever sets them.
     */
    private String readingDateTime;
    private String deviceDateTime;
    private String deviceId;
    private String scaleId;
    private String collectorId;
    /**
     * Numeric build number, the same int type that BReader.readBuildNumber returns.
     */
    private int buildNumber;
    /**
     * RF statistics per monitor, of the type BReader.readRfMonitorStats returns.
     */
    private List<BRFMonitorStats> commStats;
    /**
     * Further responses of the same type, one per reading.
     */
    private List<BDeviceCommunicationResponse> multipleReadings;

    public BDeviceCommunicationRequest getRequest() {
        return request;
    }

    public void setRequest(BDeviceCommunicationRequest request) {
        this.request = request;
    }

    public boolean isMainResponse() {
        return mainResponse;
    }

    public void setMainResponse(boolean mainResponse) {
        this.mainResponse = mainResponse;
    }

    public void setReadingDateTime(String readingDateTime) {
        this.readingDateTime = readingDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getScaleId() {
        return scaleId;
    }

    public void setScaleId(String scaleId) {
        this.scaleId = scaleId;
    }

    public String getCollectorId() {
        return collectorId;
    }

    public int getBuildNumber() {
        return buildNumber;
    }

    public void setBuildNumber(int buildNumber) {
        this.buildNumber = buildNumber;
    }

    public void setCommStats(List<BRFMonitorStats> commStats) {
        this.commStats = commStats;
    }

    public List<BDeviceCommunicationResponse> getMultipleReadings() {
        return multipleReadings;
    }
}
