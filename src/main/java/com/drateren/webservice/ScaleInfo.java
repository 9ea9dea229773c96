package com.drateren.webservice;

import com.drateren.database.Hive;

/**
 * The scale description posted before its readings; Gson turns the fields into the request JSON.
 */
public class ScaleInfo {
    /**
     * The field names become the JSON keys, so renaming a field changes the request.
     */
    private String serialNumber;
    private String vendor;
    private String email;
    /**
     * Serialized as a nested JSON object.
     */
    private Hive hiveInfo;

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHiveInfo(Hive hiveInfo) {
        this.hiveInfo = hiveInfo;
    }
}
