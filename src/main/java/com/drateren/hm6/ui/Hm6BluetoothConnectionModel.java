/*
 * Holds one observable link state, starting at DISCONNECTED. The three methods use postValue, so
 * they can be called from any thread. Observers get the new state later on the main thread, and
 * only the last of several quick posts is delivered.
 */
package com.drateren.hm6.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Bluetooth link state of the hosting activity, shown by its settings pages.
 */
public class Hm6BluetoothConnectionModel extends ViewModel {
    public enum State { DISCONNECTED, CONNECTING, CONNECTED }

    private final MutableLiveData<State> state = new MutableLiveData<>(State.DISCONNECTED);

    public LiveData<State> getState() { return state; }

    public void tryToConnectToBluetooth() { state.postValue(State.CONNECTING); }

    public void connectToBluetooth() { state.postValue(State.CONNECTED); }

    public void disconnectFromBluetooth() { state.postValue(State.DISCONNECTED); }
}
