package com.drateren.hm6.ble;

/**
 * Marks a screen that drives an Hm6BleManager; the callbacks it takes come from the other
 * Hm6*Callback interfaces and the connection observer.
 */
public interface Hm6ManagerCallback {
}
