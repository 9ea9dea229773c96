/*
 * Response to a device communication that carries one live-data record, held as set and returned
 * by its getter.
 */
package com.drateren.beeprotocol;

public class BReadLiveDataResponse extends BDeviceCommunicationResponse {

    private NfcLiveRecord liveData;

    public NfcLiveRecord getLiveData() {
        return liveData;
    }

    public void setLiveData(NfcLiveRecord liveData) {
        this.liveData = liveData;
    }
}
