/*
 * Holds Wi-Fi settings state and UI requests as LiveData, so components that share this ViewModel
 * can exchange them. It carries the connected network's SSID and password, flags that request a
 * network rescan, a settings read or a spinner clear, and an SSID/password pair to write. Each
 * field is exposed read-only as LiveData through a getter and is changed only through its matching
 * setter, so observers react but cannot push values themselves.
 */
package com.drateren.hm6.ble.callback.wifi;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class WifiSettingsViewModel extends ViewModel {
    private final MutableLiveData<String> connectedNetworkSsid = new MutableLiveData<>();
    private final MutableLiveData<String> connectedNetworkPassword = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshRescanNetworks = new MutableLiveData<>();
    private final MutableLiveData<Boolean> refreshWifiReadSettings = new MutableLiveData<>();
    private final MutableLiveData<Pair<String,String>> refreshWifiWriteSettings = new MutableLiveData<>();
    private final MutableLiveData<Boolean> clearNetworkSpinner = new MutableLiveData<>();

    public LiveData<Boolean> getRefreshRescanNetworks() {
        return refreshRescanNetworks;
    }

    public LiveData<Boolean> getRefreshWifiReadSettings() {
        return refreshWifiReadSettings;
    }

    public LiveData<Pair<String,String>> getRefreshWifiWriteSettings() {
        return refreshWifiWriteSettings;
    }

    public LiveData<String> getConnectedNetworkPassword() {
        return connectedNetworkPassword;
    }

    public LiveData<String> getConnectedNetworkSsid() {
        return connectedNetworkSsid;
    }

    public LiveData<Boolean> getClearNetworkSpinner() {
        return clearNetworkSpinner;
    }

    /**
     * Every setter here uses setValue, which LiveData requires to be called on the main thread.
     */
    public void setConnectedNetworkSsid(String networkSsid) {
        connectedNetworkSsid.setValue(networkSsid);
    }

    public void setConnectedNetworkPassword(String networkPassword) {
        connectedNetworkPassword.setValue(networkPassword);
    }

    public void setRefreshRescanNetworks(Boolean refresh) {
        refreshRescanNetworks.setValue(refresh);
    }

    public void setRefreshWifiReadSettings(Boolean refresh) {
        refreshWifiReadSettings.setValue(refresh);
    }

    /**
     * Wraps both values in a new Pair, so observers receive the SSID and the password in one
     * update rather than one without the other.
     */
    public void setRefreshWifiWriteSettings(String ssid, String password) {
        refreshWifiWriteSettings.setValue(new Pair<>(ssid, password));
    }

    public void setClearNetworkSpinner(boolean clear) {
        clearNetworkSpinner.setValue(clear);
    }

}
