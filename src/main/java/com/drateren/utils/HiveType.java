/*
 * Maps numeric device-kind codes to named constants and answers kind checks such as whether a MAC
 * address is needed. Codes are not contiguous: two, seven and eight have no constant.
 */
package com.drateren.utils;

public  enum HiveType {

    UNKNOWN(0),
    MONITOR(1),
    NFC_MONITOR(3),
    HM6_MONITOR(4),
    IBx000N_SENSOR(5),
    IBx000N_GATEWAY(6),
    USER_DEFINED_1(9),
    USER_DEFINED(10);

    private int code;

    private HiveType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isUserDefined() {
        return this == USER_DEFINED;
    }

    public boolean isMonitor() {
        return this == MONITOR;
    }

    public boolean isBleMonitor() {
        return this == HM6_MONITOR;
    }

    public boolean isNfcMonitor() {return this == NFC_MONITOR; }

    public boolean isSensor() {
        return this == IBx000N_SENSOR;
    }

    /**
     * True for exactly three kinds: the plain monitor, the HM6 monitor and the sensor.
     */
    public boolean requireMacAddress() {
        return isSensor() || isBleMonitor() || isMonitor();
    }


    public static HiveType fromInt(int code) {
        for (HiveType t : HiveType.values()) {
            if (t.getCode() == code)
                return t;
        }
        return null;
    }

    /**
     * The first character of the serial is read as a digit and one is added before lookup, so
     * "3..." gives code 4, HM6_MONITOR. A digit with no matching constant, such as "1" giving code
     * 2, returns null. An empty, null or non-numeric serial throws inside the try and falls back
     * to UNKNOWN.
     */
    public static HiveType fromSerialNumber(String serial) {
        try {
            int code = Integer.parseInt(serial.substring(0, 1));
            return HiveType.fromInt(code + 1);
        } catch (Exception e) {
        }

        return HiveType.UNKNOWN;
    }
}
