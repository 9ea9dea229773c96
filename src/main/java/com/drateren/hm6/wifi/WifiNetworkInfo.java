package com.drateren.hm6.wifi;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one scanned or manually entered network; equality and list lookups go by SSID alone.
 */
public class WifiNetworkInfo implements Parcelable {
    String SSID;
    WifiSecurity security;
    int level;
    boolean manual;

    public String getSSID() {
        return SSID;
    }
    String password;

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public WifiSecurity getSecurity() {
        return security;
    }

    public void setSecurity(WifiSecurity security) {
        this.security = security;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isManual() {
        return manual;
    }

    public WifiNetworkInfo(String SSID, WifiSecurity security, int level, boolean manual) {
        this.SSID = SSID;
        this.security = security;
        this.level = level;
        this.manual = manual;
    }

    /**
     * Constructor for WifiNetworkInfo
     *
     * @param SSID          SSID of the network
     * @param password      password
     * @param security      Wi-Fi security type. See {@link WifiSecurity} for allowed values.
     */
    public WifiNetworkInfo(String SSID, String password, WifiSecurity security) {
        this.password = password;
        this.SSID = SSID;
        this.security = security;
    }

    @Override
    public boolean equals(Object obj) {
        // Two infos with the same SSID are equal whatever their security, level or password.
        if (obj instanceof WifiNetworkInfo) {
            WifiNetworkInfo other = (WifiNetworkInfo)obj;

            // Just take SSID
            return SSID.equals(other.SSID);
        }

        // For other types this falls back to identity comparison, so the result is always false.
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // SSID bytes followed by one byte for the level and one for the security code
        byte[] arr = new byte[SSID.length() + 1 + 1];
        // Copies SSID.length() bytes, so the byte count is the character count; a non-ASCII SSID
        // whose encoding is longer gets cut off.
        System.arraycopy(SSID.getBytes(),0, arr, 0,SSID.length());
        // The level is kept as its low 8 bits only, so -70 survives but 300 becomes 44.
        arr[arr.length - 2] = (byte)level;
        arr[arr.length - 1] = (byte)security.getCode();
        dest.writeByteArray(arr);
    }

    protected WifiNetworkInfo(Parcel in) {
        // Rebuilds SSID, level and security from the array written by writeToParcel; password and
        // manual are not written, so they stay null and false.
        byte[] arr = in.createByteArray();
        SSID = new String(arr, 0, arr.length - 2);
        level = arr[arr.length - 2];
        security = WifiSecurity.fromInt(arr[arr.length - 1]);
    }

    public static final Creator<WifiNetworkInfo> CREATOR = new Creator<WifiNetworkInfo>() {
        @Override
        public WifiNetworkInfo createFromParcel(Parcel in) {
            return new WifiNetworkInfo(in);
        }

        @Override
        public WifiNetworkInfo[] newArray(int size) {
            return new WifiNetworkInfo[size];
        }
    };
}
