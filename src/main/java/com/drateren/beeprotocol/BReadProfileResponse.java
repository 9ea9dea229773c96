/*
 * Response to a profile read that carries three result lists: parameter values, per-day profile
 * records and event records. Each list is stored as given by its setter and returned by its
 * getter, and stays null until it is set.
 */
package com.drateren.beeprotocol;

import java.util.List;

public class BReadProfileResponse extends BDeviceCommunicationResponse {
    private List<ParameterValue> parameterValues;
    private List<DayRecord> profileData;
    private List<BEventRecord> eventsData;

    public List<ParameterValue> getParameterValues() {
        return parameterValues;
    }

    public void setParameterValues(List<ParameterValue> parameterValues) {
        this.parameterValues = parameterValues;
    }

    public List<DayRecord> getProfileData() {
        return profileData;
    }

    public void setProfileData(List<DayRecord> profileData) {
        this.profileData = profileData;
    }

    public List<BEventRecord> getEventsData() {
        return eventsData;
    }

    public void setEventsData(List<BEventRecord> eventsData) {
        this.eventsData = eventsData;
    }
}
