/*
 * Request to read or write device settings, holding a map from an integer key to a setting record.
 * The first constructor sets the given request types and starts with an empty map. The second
 * keeps the caller's map, so changes made through getSettings reach that same map.
 */
package com.drateren.beeprotocol;

import java.util.EnumSet;
import java.util.HashMap;

public class BSettingsRequest extends BDeviceCommunicationRequest {
    HashMap<Integer, BSettingRecord> settings;


    public BSettingsRequest(EnumSet<BRequestType> requestType, String deviceId, String deviceAddress) {
        super(deviceId, deviceAddress);

        this.setRequestType(requestType);
        this.settings = new HashMap<Integer, BSettingRecord>();
    }

    public BSettingsRequest(String deviceId, String deviceAddress, HashMap<Integer, BSettingRecord> settings) {
        super(deviceId, deviceAddress);

        setRequestType(requestType);
        this.settings = settings;
    }

    public HashMap<Integer, BSettingRecord> getSettings() {
        return settings;
    }
}
