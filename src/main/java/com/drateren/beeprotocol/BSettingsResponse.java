/*
 * Response to a settings exchange, carrying the settings map given at construction and a current
 * record that can be set afterwards. getSettings returns that same map, not a copy.
 */
package com.drateren.beeprotocol;

import java.util.HashMap;

public class BSettingsResponse extends BDeviceCommunicationResponse {
    Record currentRecord;

    HashMap<Integer, BSettingRecord> settings;

    public Record getCurrentRecord() {
        return currentRecord;
    }

    public void setCurrentRecord(Record currentRecord) {
        this.currentRecord = currentRecord;
    }

    public BSettingsResponse(HashMap<Integer, BSettingRecord> settings) {
        this.settings = settings;
    }

    public HashMap<Integer, BSettingRecord> getSettings() {
        return settings;
    }
}
