/*
 * Holds the state the calibration screens share; each fragment gets it through
 * ViewModelProvider(requireActivity()), so all of them see one instance per activity. It carries
 * the monitor IDs and the reference weight. It also has one event per step, which the screens
 * either set as requests (connection, tare, calibration, weight measurement, new weight scale) or
 * observe as replies (connected, disconnected, tare performed, weight reading, weight scale,
 * calibration failed). Each event is created on first access and reused afterwards, so every
 * caller of an accessor sets or observes the same object.
 */
package com.drateren.hm6.ui.hm6calibration;

import androidx.lifecycle.ViewModel;

import com.drateren.utils.SingleLiveEvent;

public class Hm6CalibrationViewModel extends ViewModel {

    /**
     * Null until setMonitorId is called; the screens display whatever is here.
     */
    private String monitorId;
    private String oldMonitorId;
    /**
     * Stored in the unit the user typed it in, and 0 until set; Hm6CalibrationProcessFragment
     * converts it using the weight_unit preference.
     */
    private float referenceWeight;
    private SingleLiveEvent<Boolean> onDeviceConnectionRequest;
    private SingleLiveEvent<Boolean> onDeviceConnected;
    private SingleLiveEvent<Boolean> onDeviceDisconnected;
    private SingleLiveEvent<Boolean> onConnectionFailed;
    private SingleLiveEvent<Boolean> onTareRequested;
    private SingleLiveEvent<Boolean> onTarePerformed;
    private SingleLiveEvent<Boolean> onTareFailed;
    private SingleLiveEvent<Boolean> onCalibrationRequested;
    private SingleLiveEvent<Boolean> onCalibrationPerformed;
    private SingleLiveEvent<Boolean> onCalibrationFailed;
    private SingleLiveEvent<Boolean> onWeightMeasurementRequested;
    /**
     * Integer payloads: weight readings, which the screens divide by 1000 before unit conversion,
     * and scale factors, which the process screen corrects proportionally and keeps within 1000 to
     * 5000.
     */
    private SingleLiveEvent<Integer> onWeightReadingReceived;
    private SingleLiveEvent<Integer> onSerialNumberChanged;
    private SingleLiveEvent<Integer> onWeightScaleReceived;
    private SingleLiveEvent<Integer> onNewWeightScaleRequested;

    /**
     * This lazy creation is repeated in each accessor below, so no event exists until first asked
     * for; a screen that sets an event before anyone observes it still works on the instance later
     * observers receive.
     */
    public SingleLiveEvent<Boolean> onDeviceConnectionRequest() {
        if(onDeviceConnectionRequest == null){
            onDeviceConnectionRequest = new SingleLiveEvent<>();
        }
        return onDeviceConnectionRequest;
    }

    public SingleLiveEvent<Boolean> onDeviceConnected() {
        if(onDeviceConnected == null){
            onDeviceConnected = new SingleLiveEvent<>();
        }
        return onDeviceConnected;
    }

    public SingleLiveEvent<Boolean> onDeviceDisconnected() {
        if(onDeviceDisconnected == null){
            onDeviceDisconnected = new SingleLiveEvent<>();
        }
        return onDeviceDisconnected;
    }

    public SingleLiveEvent<Boolean> onConnectionFailed() {
        if(onConnectionFailed == null){
            onConnectionFailed = new SingleLiveEvent<>();
        }
        return onConnectionFailed;
    }

    public SingleLiveEvent<Boolean> onTareRequested() {
        if(onTareRequested == null){
            onTareRequested = new SingleLiveEvent<>();
        }
        return onTareRequested;
    }

    public SingleLiveEvent<Boolean> onTarePerformed() {
        if(onTarePerformed == null){
            onTarePerformed = new SingleLiveEvent<>();
        }
        return onTarePerformed;
    }

    public SingleLiveEvent<Boolean> onTareFailed() {
        if(onTareFailed == null){
            onTareFailed = new SingleLiveEvent<>();
        }
        return onTareFailed;
    }

    public SingleLiveEvent<Boolean> onCalibrationRequested() {
        if(onCalibrationRequested == null){
            onCalibrationRequested= new SingleLiveEvent<>();
        }
        return onCalibrationRequested;
    }

    public SingleLiveEvent<Boolean> onCalibrationPerformed() {
        if(onCalibrationPerformed == null){
            onCalibrationPerformed = new SingleLiveEvent<>();
        }
        return onCalibrationPerformed;
    }
    public SingleLiveEvent<Boolean> onCalibrationFailed() {
        if(onCalibrationFailed == null){
            onCalibrationFailed = new SingleLiveEvent<>();
        }
        return onCalibrationFailed;
    }
    public SingleLiveEvent<Boolean> onWeightMeasurementRequested() {
        if(onWeightMeasurementRequested == null){
            onWeightMeasurementRequested= new SingleLiveEvent<>();
        }
        return onWeightMeasurementRequested;
    }
    public SingleLiveEvent<Integer> onWeightReadingReceived() {
        if(onWeightReadingReceived == null){
            onWeightReadingReceived= new SingleLiveEvent<>();
        }
        return onWeightReadingReceived;
    }
    public SingleLiveEvent<Integer> onSerialNumberChanged() {
        if(onSerialNumberChanged == null){
            onSerialNumberChanged= new SingleLiveEvent<>();
        }
        return onSerialNumberChanged;
    }
    public SingleLiveEvent<Integer> onWeightScaleReceived() {
        if(onWeightScaleReceived == null){
            onWeightScaleReceived= new SingleLiveEvent<>();
        }
        return onWeightScaleReceived;
    }
    public SingleLiveEvent<Integer> onNewWeightScaleRequested() {
        if(onNewWeightScaleRequested == null){
            onNewWeightScaleRequested= new SingleLiveEvent<>();
        }
        return onNewWeightScaleRequested;
    }
    /**
     * Called by the reference-weight screen once its input parses as a float.
     */
    public void setReferenceWeight(float referenceWeight) {
        this.referenceWeight = referenceWeight;
    }
    public float getReferenceWeight(){
        return referenceWeight;
    }

    public void setMonitorId(String id){
        this.monitorId = id;
    }
    public String getMonitorId(){ return monitorId; }

    /**
     * Kept alongside monitorId under the same null-until-set rule.
     */
    public void setOldMonitorId(String oldMonitorId) {
        this.oldMonitorId = oldMonitorId;
    }
    public String getOldMonitorId() {
        return oldMonitorId;
    }
}
