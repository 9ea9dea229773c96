/*
 * Splits a raw firmware information record into a version block, an app SHA-256 digest and an
 * image size, then exposes them through getters.
 */
package com.drateren.hm6.ble.callback.ota;

import com.drateren.ble.BleUtils;

import java.util.Arrays;

public class FirmwareInformation {
    private byte[] version;
    private byte[] app_sha256;
    private int image_size;

    /**
     * Expects at least 68 bytes: 0-31 version, 32-63 digest, and 64-67 size decoded by
     * BleUtils.fromCharValue. copyOfRange zero-pads when data is shorter than 64 bytes.
     */
    public static FirmwareInformation fromData(byte [] data) {
        FirmwareInformation firmwareInfo = new FirmwareInformation();
        firmwareInfo.version = Arrays.copyOfRange(data, 0, 32);
        firmwareInfo.app_sha256 = Arrays.copyOfRange(data, 32, 64);
        firmwareInfo.image_size = BleUtils.fromCharValue(data,64, 4);
        return firmwareInfo;
    }

    public byte[] getVersion() {
        return version;
    }

    public byte[] getAppSha256() {
        return app_sha256;
    }

    public int getImageSize() {
        return image_size;
    }

}
