/*
 * Maps the numeric OTA status codes reported by a device to enum constants that carry readable
 * descriptions, and maps each constant back to its code.
 */
package com.drateren.hm6.ble.callback.ota;

public enum OtaStatus {
    OTA_NONE(0, "OTA status not started"),
    OTA_FIRMWARE_INFORMATION_MISSING(1, "Firmware information is missing"),
    OTA_TRANSFER_INITIATED(2, "OTA transfer Initiated"),
    OTA_TRANSFER_STARTED(3, "OTA transfer in progress"),
    OTA_TRANSFER_INVALID_PARTITION(4, "Invalid OTA partition"),
    OTA_TRANSFER_BUFFER_ERROR(5, "OTA transfer buffer error"),
    OTA_TRANSFER_SAME_VERSION(6, "OTA same version"),
    OTA_TRANSFER_CANNOT_START(7, "OTA transfer cannot be started"),
    OTA_TRANSFER_WRITE_FAILURE(8, "OTA write failure"),
    OTA_TRANSFER_END_FAILURE(9, "OTA end process failure"),
    OTA_TRANSFER_SUCCEEDED(10,"OTA transfer succeeded"),
    OTA_VERIFICATION_SUCCEEDED(11, "OTA image verification succeeded"),
    OTA_VERIFICATION_FAILED(12, "OTA image verification failure"),
    OTA_ACTIVATION_SUCCEEDED(13, "OTA image activation succeeded"),
    /**
     * The codes are not contiguous: no constant uses 14, so fromCode(14) returns
     * OTA_STATUS_UNKNOWN.
     */
    OTA_ACTIVATION_FAILED(15, "OTA image activation failure"),
    OTA_TRANSFER_NO_NEW_IMAGE(16, "No image to download"),
    /**
     * Catch-all constant with code 255. fromCode returns it both for 255 and for any code that has
     * no match.
     */
    OTA_STATUS_UNKNOWN(255, "OTA status unknown");

    private final int code;
    private final String description;

    OtaStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Searches values() linearly and returns the first constant whose code matches, so it never
     * returns null. For example, fromCode(10) gives OTA_TRANSFER_SUCCEEDED, while fromCode(200)
     * falls through to OTA_STATUS_UNKNOWN.
     */
    public static OtaStatus fromCode(int code) {
        for(OtaStatus status : values()) {
            if(status.code == code) {
                return status;
            }
        }
        return OTA_STATUS_UNKNOWN;
    }

    /**
     * Returns the fixed human-readable text given to each constant in its declaration.
     */
    public String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }
}
