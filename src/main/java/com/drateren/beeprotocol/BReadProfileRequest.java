/*
 * Builds a device request for records between a start and an end date. The request type is either
 * PROFILE_DATA alone or a set given by the caller. Both constructors pass the dates through the
 * inherited setters as given.
 */
package com.drateren.beeprotocol;

import java.util.Calendar;
import java.util.EnumSet;

public class BReadProfileRequest extends BDeviceCommunicationRequest {
    public BReadProfileRequest(String deviceId, String deviceAddress, Calendar startDate, Calendar endDate) {
        super(deviceId, deviceAddress);

        setRequestType(EnumSet.of(BRequestType.PROFILE_DATA));
        setStartDate(startDate);
        setEndDate(endDate);
    }

    public BReadProfileRequest(String deviceId, String deviceAddress, EnumSet<BRequestType> requestType, Calendar startDate, Calendar endDate) {
        super(deviceId, deviceAddress);

        setRequestType(requestType);
        setStartDate(startDate);
        setEndDate(endDate);
    }
}
