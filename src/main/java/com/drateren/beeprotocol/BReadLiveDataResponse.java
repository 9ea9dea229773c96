package com.drateren.beeprotocol;

public class BReadLiveDataResponse extends BDeviceCommunicationResponse {

    /**
     * Live record carried back to the caller; null until set.
     */
    private NfcLiveRecord liveData2;

    public NfcLiveRecord getLiveData2() {
        return liveData2;
    }

    public void setLiveData2(NfcLiveRecord liveData2) {
        this.liveData2 = liveData2;
    }
}
