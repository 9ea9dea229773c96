/*
 * Holds the mutable status of one monitor, shared between background tasks and their listeners.
 * The action field holds one of the bit constants, grouped by byte: success in the lowest byte,
 * then in-progress, then cancelled, with errors in the top byte. The masks and bit counts let
 * callers test or extract a category. Several getters fall back on the attached Hive when their
 * own field is unset: monitor id and collector id are copied from it and cached, while name and
 * hive type are derived again on each call.
 */
package com.drateren.bware.tasks;

import android.os.AsyncTask;

import com.drateren.beeprotocol.BDeviceCommunicationRequest;
import com.drateren.beeprotocol.BDeviceCommunicationResponse;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.HiveType;

public class OperationProgressStatus {
    /**
     * Each constant is one bit inside its category's byte, so ANDing with that category's mask
     * tells the category; for example SUCCESS_DELETE_DATA 0x20 & SUCCESS_MASK 0xFF is nonzero,
     * while 0x20 & IN_PROGRESS_MASK 0xFF00 is 0.
     */
    public static final int SUCCESS_GENERIC = 0X01;
    public static final int SUCCESS_READ_FINISHED = 0X02;
    public static final int SUCCESS_WRITE_FINISHED = 0X04;
    public static final int SUCCESS_UPLOAD_FINISHED = 0X08;
    public static final int SUCCESS_GPS_LOCATION = 0X10;
    public static final int SUCCESS_DELETE_DATA = 0X20;
    public static final int SUCCESS_DELETE_ITEM = 0X40;
    public static final int IN_PROGRESS_GENERIC = 0X100;
    public static final int IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION = 0X200;
    public static final int IN_PROGRESS_READ = 0X400;
    public static final int IN_PROGRESS_WRITE = 0X800;
    public static final int IN_PROGRESS_UPLOAD = 0X1000;
    public static final int IN_PROGRESS_WAITING_UPLOAD = 0X4000;
    public static final int IN_PROGRESS_GPS_LOCATION = 0X2000;
    public static final int IN_PROGRESS_DELETE_DATA = 0X8000;
    public static final int ERROR_GENERIC = 0X1000000;
    public static final int ERROR_READING = 0X8000000;
    public static final int ERROR_WRITING = 0X10000000;
    public static final int ERROR_UPLOADING = 0X20000000;
    public static final int ERROR_SERVER_CONNECT = 0X4000000;
    public static final int ERROR_BLUETOOTH_CONNECT = 0X2000000;
    public static final int ERROR_GPS_LOCATION = 0X40000000;
    public static final int ERROR_DELETE_DATA = 0X80000000;
    public static final int CANCELED_GPS_LOCATION = 0X100000;
    public static final int CANCELED_READ = 0X20000;
    public static final int CANCELED_WRITE = 0X40000;
    public static final int CANCELED_UPLOAD = 0X80000;
    public static final int CANCELED_DELETE_DATA = 0X200000;
    public static final int CANCELED_GENERIC = 0X10000;
    /**
     * The top bit is set, so this int is negative; bitwise AND still works, but shifting it down
     * needs >>> to avoid sign extension.
     */
    public static final int ERROR_MASK = 0XFF000000;
    public static final int CANCELED_MASK = 0XFF0000;
    public static final int IN_PROGRESS_MASK = 0XFF00;
    public static final int SUCCESS_MASK = 0XFF;
    public static final int NO_ACTION = 0X0;
    /**
     * Shift counts for each category byte; for example (ERROR_READING & ERROR_MASK) >>> ERROR_BITS
     * gives 0x08000000 >>> 24 = 0x08.
     */
    public static final int ERROR_BITS = 24;
    public static final int CANCELED_BITS = 16;
    public static final int IN_PROGRESS_BITS = 8;
    public static final int SUCCESS_BITS = 0;

    private String monitorId;
    private String collectorId;
    private BDeviceCommunicationResponse response;
    private BDeviceCommunicationRequest request;
    private String progressText;
    private int progressValue;
    private int progressMaxValue;
    private int isSelected;
    private String address;
    private String message;
    private HiveType hiveType = HiveType.UNKNOWN;
    /**
     * Stays at -127 until a signal strength is set.
     */
    private int RSSI = -127;
    private String name;
    private boolean enabled = true;
    private String wifiMacAddress;

    public String getCollectorId() {
        // Once copied from the hive, the value is cached, so a later setHive does not change it
        // unless setCollectorId(null) is called first.
        if (collectorId == null && hive != null) {
            collectorId = hive.getCollectorId();
        }
        return collectorId;
    }

    public void setCollectorId(String collectorId) {
        this.collectorId = collectorId;
    }

    public AsyncTask getCurrentTask() {
        return currentTask;
    }

    public void setCurrentTask(AsyncTask currentTask) {
        this.currentTask = currentTask;
    }

    /**
     * Public as well as exposed through the getter and setter, so either can replace it.
     */
    public AsyncTask currentTask;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    private int action;

    public String getMonitorId() {
        // Cached in the same way from the hive's scale id; after setHive(null), a value cached
        // earlier is still returned.
        if (monitorId == null && hive != null)
            monitorId = hive.getScaleId();
        return monitorId;
    }

    public void setMonitorId(String scaleId) {
        this.monitorId = scaleId;
    }

    public int getProgressValue() {
        return progressValue;
    }

    public void setProgressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public String getProgressText() {
        // Never returns null; an unset text reads as an empty string.
        if (progressText == null)
            return "";
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public BDeviceCommunicationResponse getResponse() {
        return response;
    }

    public void setResponse(BDeviceCommunicationResponse response) {
        this.response = response;
    }

    public BDeviceCommunicationRequest getRequest() {
        return request;
    }

    public void setRequest(BDeviceCommunicationRequest request) {
        this.request = request;
    }

    /**
     * Stores a drawable resource id; the tasks set R.drawable ids or -1, and it is 0 until set.
     */
    private int image;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getProgressMaxValue() {
        return progressMaxValue;
    }

    public void setProgressMaxValue(int progressMaxValue) {
        this.progressMaxValue = progressMaxValue;
    }

    public int getAction() {
        return action;
    }

    public Boolean isInProgress(){
        // True if any in-progress bit is set; for example IN_PROGRESS_READ 0x400 & 0xFF00 is
        // nonzero, while NO_ACTION gives false.
        return (action & IN_PROGRESS_MASK) != 0;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public Hive getHive() {
        return hive;
    }

    public void setHive(Hive hive) {
        this.hive = hive;
    }

    private Hive hive;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public HiveProfileData getLastInterval() {
        return lastInterval;
    }

    public void setLastInterval(HiveProfileData lastInterval) {
        this.lastInterval = lastInterval;
    }

    public HiveProfileData lastInterval;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHiveType(HiveType hiveType) {
        this.hiveType = hiveType;
    }

    public HiveType getHiveType() {
        // Derivation happens only while the stored type is UNKNOWN and its result is not stored; a
        // hive type of 0 means the type is worked out from the hive id as a serial number.
        if (hiveType == HiveType.UNKNOWN) {
            if (hive != null) {
                if (hive.getType() == 0)
                    return HiveType.fromSerialNumber(hive.getHiveId());
                else
                    return HiveType.fromInt(hive.getType());
            } else {
                //verifying the type of hive we are trying to read by the identifier
                return HiveType.fromSerialNumber(getMonitorId());
            }
        }
        return hiveType;
    }

    public int getRSSI() {
        return RSSI;
    }

    public void setRSSI(int RSSI) {
        this.RSSI = RSSI;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored name with no fallback, so it may be null.
     */
    public String getRawName() {
        return name;
    }

    public String getName() {
        // With no stored name, the hive's name is used if present, otherwise the monitor id, which
        // may itself be null.
        if (name == null) {
            if (hive != null && hive.getName() != null) {
                return hive.getName();
            }
            return getMonitorId();
        }

        return name;
    }

    public void setWifiMacAddress(String wifiMacAddress) {
        this.wifiMacAddress = wifiMacAddress;
    }

    public String getWifiMacAddress() {
        return wifiMacAddress;
    }
}
