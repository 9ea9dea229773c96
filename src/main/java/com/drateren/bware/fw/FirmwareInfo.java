/*
 * Holds data for one firmware image: version, hardware version, type, download location, release
 * notes, size and checksums. The fields are package-private and only `type` has a setter.
 */
package com.drateren.bware.fw;

public class FirmwareInfo {
    String releaseNotes;
    String downloadUrl;
    String imageFile;
    int major;
    int minor;
    int hwVersion;


    String md5Hash;
    int imageSize;
    String sha256;

    int type;

    public int getHwVersion() {
        return hwVersion;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getReleaseNotes() {
        return releaseNotes;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getImageFile() {
        return imageFile;
    }

    public String getMd5Hash() {
        return md5Hash;
    }

    /**
     * Puts `major` above the low 8 bits, which hold `minor`; major 2 and minor 5 give 517.
     * Ordering holds only while `minor` stays between 0 and 255.
     */
    public int getBuildNumber() {
        return (major << 8) | minor;
    }

    public int getMinor() {
        return minor;
    }

    public int getMajor() {
        return major;
    }

    public String getSha256() {
        return sha256;
    }

    public int getImageSize() {
        return imageSize;
    }
}
