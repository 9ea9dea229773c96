/*
 * ViewModel shared by the activity and the wifi settings UI. The Void LiveData fields are one-shot
 * triggers: rescan, read and write post null, and the activity observes them to start the matching
 * Bluetooth action. The other fields carry data back to the UI: scanned networks, status text,
 * SSID and the network chosen for writing.
 */
package com.drateren.hm6.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.drateren.hm6.wifi.WifiNetworkInfo;
import com.drateren.hm6.wifi.WifiStatus;

import java.util.List;

public class Hm6WifiSettingsModel extends ViewModel {
    private MutableLiveData<List<WifiNetworkInfo>> wifiNetworks = new MutableLiveData<>();
    /**
     * The activity reads this when a write is triggered, and sends its SSID and password to the
     * device.
     */
    private MutableLiveData<WifiNetworkInfo> selectedNetwork = new MutableLiveData<>();
    private MutableLiveData<Void> refreshRescanNetworks = new MutableLiveData<>();
    private MutableLiveData<Void> wifiReadSettings = new MutableLiveData<>();
    /**
     * Starts as false, so an observer attached before any rescan sees no close request. It is set
     * to true when a rescan finds Bluetooth disconnected.
     */
    private MutableLiveData<Boolean> closePopup = new MutableLiveData<>(false);
    private MutableLiveData<Void> wifiWriteSettings = new MutableLiveData<>();

    private MutableLiveData<String> wifiStatusDescription = new MutableLiveData<>();
    private MutableLiveData<WifiStatus> wifiStatus = new MutableLiveData<>();
    private MutableLiveData<String> wifiSsid = new MutableLiveData<>();
    private MutableLiveData<String> wifiPassword = new MutableLiveData<>();


    public LiveData<List<WifiNetworkInfo>> getWifiNetworks() { return wifiNetworks; }

    public LiveData<String> getWifiStatusDescription() { return wifiStatusDescription; }
    /**
     * Called from broadcast and BLE callbacks; postValue hands the value to the main thread, so it
     * can be called from any thread.
     */
    public void setWifiStatusDescription(final String description) {
        wifiStatusDescription.postValue(description);
    }

    public LiveData<WifiStatus> getWifiStatus() { return wifiStatus; }
    public void setWifiStatus(final WifiStatus status) {
        wifiStatus.postValue(status);
    }

    public LiveData<String> getWifiSSid() { return wifiSsid; }

    public LiveData<String> getWifiPassword() { return wifiPassword; }

    public LiveData<Void> getRescanNetworks() {
        return refreshRescanNetworks;
    }

    public LiveData<Void> getReadWifiSettings() { return wifiReadSettings; }

    public LiveData<Boolean> getClosePopup() { return closePopup; }

    public LiveData<Void> getWriteWifiSettings() { return wifiWriteSettings; }

    public LiveData<WifiNetworkInfo> getSelectedNetwork() { return selectedNetwork; }

    public void setWifiSsid(final String ssid) {
        wifiSsid.postValue(ssid);
    }

    public void setWifiPassword(final String password) {
        wifiPassword.postValue(password);
    }

    public void rescanNetworks() {
        refreshRescanNetworks.postValue(null);
    }

    /**
     * The activity passes its same accumulating list each time, so observers get every network
     * scanned so far, not only the newest.
     */
    public void setScannedWifiNetworks(List<WifiNetworkInfo> newList) {
        wifiNetworks.postValue(newList);
    }

    public void readWifiSettings() { wifiReadSettings.postValue(null); }

    public void writeWifiSettings() {
        wifiWriteSettings.postValue(null);
    }

    public void setSelectedNetwork(WifiNetworkInfo network) { selectedNetwork.postValue(network); }

    public void setClosePopup() { closePopup.postValue(true); }
}
