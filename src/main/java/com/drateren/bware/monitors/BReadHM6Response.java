/*
 * Holds the list of HM6Record entries returned by a device read, on top of the base communication
 * response; the setter stores the given list as is.
 */
package com.drateren.bware.monitors;

import com.drateren.beeprotocol.BDeviceCommunicationResponse;

import java.util.List;

public class BReadHM6Response extends BDeviceCommunicationResponse {

    private List<HM6Record> profileData;

    public BReadHM6Response() {
    }

    public List<HM6Record> getProfileData() {
        return profileData;
    }

    public void setProfileData(List<HM6Record> profileData) {
        this.profileData = profileData;
    }
}
