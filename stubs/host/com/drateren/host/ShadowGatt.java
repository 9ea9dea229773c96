/*
 * Answers GATT requests from the GattPeripheral registered at the device's address through
 * callbacks posted to the main looper; unlike the platform class, it keeps no busy flag, so a new
 * request is accepted while another is still pending.
 */
package com.drateren.host;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Robolectric shadow of android.bluetooth.BluetoothGatt (stands in for the Bluetooth stack's GATT
 * client): connectGatt reaches the GattPeripheral registered at the device's address, and every
 * request is answered by it through the app's callback on the main looper, as the stack would.
 */
@Implements(BluetoothGatt.class)
public class ShadowGatt extends ShadowBluetoothGatt {
    @RealObject BluetoothGatt gatt;
    GattPeripheral peripheral;

    /** Called by connectGatt with the app's callback: the connection attempt. */
    @Override
    public void setGattCallback(BluetoothGattCallback callback) {
        super.setGattCallback(callback);
        connect();
    }

    @Implementation
    protected boolean connect() {
        peripheral = GattPeripheral.find(gatt.getDevice().getAddress());
        if (peripheral != null) peripheral.connected(this);
        boolean found = peripheral != null;
        post(() -> getGattCallback().onConnectionStateChange(gatt, found ? BluetoothGatt.GATT_SUCCESS : 133,
                found ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED));
        return true;
    }

    @Implementation
    protected void disconnect() {
        if (peripheral != null) peripheral.disconnected(this);
        peripheral = null;
        post(() -> getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED));
    }

    @Implementation
    protected void close() {
        super.close();
        if (peripheral != null) peripheral.disconnected(this);
        peripheral = null;
    }

    @Implementation
    protected boolean discoverServices() {
        if (peripheral == null) return false;
        post(() -> getGattCallback().onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS));
        return true;
    }

    @Implementation
    protected List<BluetoothGattService> getServices() {
        return peripheral == null ? new ArrayList<>() : new ArrayList<>(peripheral.services);
    }

    @Implementation
    protected BluetoothGattService getService(UUID uuid) {
        for (BluetoothGattService service : getServices())
            if (service.getUuid().equals(uuid)) return service;
        return null;
    }

    @Implementation
    protected boolean setCharacteristicNotification(BluetoothGattCharacteristic c, boolean enable) {
        // The enable flag is ignored: notifications arrive once the CCCD is written, while the
        // platform forwards them only for characteristics enabled through this call.
        return peripheral != null;
    }

    @Implementation
    protected boolean requestMtu(int mtu) {
        // The granted MTU is the request capped at 247, with no exchange with the peripheral.
        post(() -> getGattCallback().onMtuChanged(gatt, Math.min(mtu, 247), BluetoothGatt.GATT_SUCCESS));
        return peripheral != null;
    }

    @Implementation
    protected boolean readCharacteristic(BluetoothGattCharacteristic c) {
        GattPeripheral p = peripheral;
        if (p == null || (c.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) return false;
        post(() -> {
            byte[] value = p.read(c);
            c.setValue(value == null ? new byte[0] : value);
            getGattCallback().onCharacteristicRead(gatt, c, c.getValue(),
                    value == null ? BluetoothGatt.GATT_READ_NOT_PERMITTED : BluetoothGatt.GATT_SUCCESS);
        });
        return true;
    }

    @Implementation
    protected boolean writeCharacteristic(BluetoothGattCharacteristic c) {
        return writeCharacteristic(c, c.getValue(), c.getWriteType()) == BluetoothStatusCodes.SUCCESS;
    }

    @Implementation
    protected int writeCharacteristic(BluetoothGattCharacteristic c, byte[] value, int writeType) {
        GattPeripheral p = peripheral;
        if (p == null) return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED;
        if ((c.getProperties() & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0)
            return BluetoothStatusCodes.ERROR_GATT_WRITE_NOT_ALLOWED;
        byte[] sent = value.clone();
        post(() -> getGattCallback().onCharacteristicWrite(gatt, c,
                p.write(c, sent) ? BluetoothGatt.GATT_SUCCESS : BluetoothGatt.GATT_WRITE_NOT_PERMITTED));
        return BluetoothStatusCodes.SUCCESS;
    }

    @Implementation
    protected boolean writeDescriptor(BluetoothGattDescriptor d) {
        return writeDescriptor(d, d.getValue()) == BluetoothStatusCodes.SUCCESS;
    }

    @Implementation
    protected int writeDescriptor(BluetoothGattDescriptor d, byte[] value) {
        GattPeripheral p = peripheral;
        if (p == null) return BluetoothStatusCodes.ERROR_DEVICE_NOT_CONNECTED;
        byte[] sent = value.clone();
        post(() -> {
            p.writeDescriptor(d, sent);
            getGattCallback().onDescriptorWrite(gatt, d, BluetoothGatt.GATT_SUCCESS);
        });
        return BluetoothStatusCodes.SUCCESS;
    }

    /** A notification from the peripheral. */
    void changed(BluetoothGattCharacteristic c, byte[] value) {
        post(() -> {
            c.setValue(value);
            getGattCallback().onCharacteristicChanged(gatt, c, value);
        });
    }

    private void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isClosed()) callback.run();
        });
    }
}
