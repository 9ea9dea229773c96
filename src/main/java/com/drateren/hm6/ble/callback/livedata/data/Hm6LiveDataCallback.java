/*
 * Combines the reference time, temperature and weight callbacks into one live data listener.
 */
package com.drateren.hm6.ble.callback.livedata.data;

public interface Hm6LiveDataCallback extends Hm6ReferenceTimeCallback, Hm6TemperatureCallback, Hm6WeightCallback {

}
