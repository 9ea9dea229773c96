package com.drateren.beeprotocol;

import java.util.EnumSet;

public class BReadCurrentRequest extends BDeviceCommunicationRequest {
    /**
     * Asks only for current data.
     */
    public BReadCurrentRequest(String deviceId, String accessCode) {
        super(deviceId, accessCode);

        setRequestType(EnumSet.of(BRequestType.CURRENT_DATA));
    }
}
