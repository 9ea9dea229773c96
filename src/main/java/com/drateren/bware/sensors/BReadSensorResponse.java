/*
 * Adds a list of sensor records to a device communication response; the setter stores the given
 * list reference, and the getter returns null until the setter has been called.
 */
package com.drateren.bware.sensors;

import com.drateren.beeprotocol.BDeviceCommunicationResponse;

import java.util.List;

public class BReadSensorResponse extends BDeviceCommunicationResponse {
    private List<SensorRecord> profileData;

    public List<SensorRecord> getProfileData() {
        return profileData;
    }

    public void setProfileData(List<SensorRecord> profileData) {
        this.profileData = profileData;
    }
}
