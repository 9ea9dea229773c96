/*
 * Builds a device request for the given identifier and address, with CURRENT_DATA as its only
 * request type.
 */
package com.drateren.beeprotocol;

import java.util.EnumSet;

public class BReadCurrentRequest extends BDeviceCommunicationRequest {
    public BReadCurrentRequest(String deviceId, String deviceAddress) {
        super(deviceId, deviceAddress);

        setRequestType(EnumSet.of(BRequestType.CURRENT_DATA));
    }
}
