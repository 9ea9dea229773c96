/*
 * Opens an RFCOMM client socket to a device given by its hardware address, using the serial port
 * service UUID, with up to three attempts. A caller may pass a CancelRequest that is checked
 * before each attempt.
 */
package com.drateren.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection {

    static public BluetoothSocket connectoToDevice(String deviceAddress) throws IOException {
        return connectoToDevice(deviceAddress, null);
    }

    /**
     * Returns a connected socket, or null when cancellation is seen before a connection succeeds;
     * when all three attempts fail, the third attempt's IOException is rethrown.
     */
    static public BluetoothSocket connectoToDevice(String deviceAddress, CancelRequest cancelRequest) throws IOException {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice mmDevice = mBluetoothAdapter.getRemoteDevice(deviceAddress);
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); //Standard SerialPortService ID
        int mTries = 3;
        int mState = mBluetoothAdapter.getState();
        BluetoothSocket mSocket = null;
        Log.d("BWARE", String.format("BT State %d ", mState));
        // mTries is decremented in the test, so inside the body it holds the attempts left: 2,
        // then 1, then 0; that is why 3 - mTries logs 1, 2, 3 and mTries == 0 marks the final
        // failure.
        while (mTries-- > 0) {
            try {
                Log.d("BWARE", String.format("Connect using  createInsecureRfcommSocketToServiceRecord "));
                if (cancelRequest != null) {
                    if (cancelRequest.isCancelRequested()) {
                        mSocket = null;
                        break;
                    }
                }
                // Closes the socket from a failed attempt before creating a fresh one for the
                // retry.
                if (mSocket != null) {
                    mSocket.close();
                }
                mSocket = mmDevice.createInsecureRfcommSocketToServiceRecord(uuid);
                mSocket.connect();
                break;
            } catch (IOException e) {
                Log.d("BWARE", String.format("Connect error retry %d %s ... ", 3 - mTries, e.toString()));
                if (mTries == 0) {
                    throw e;
                }
            }
        }
        return mSocket;
    }

    /**
     * Checked once before each attempt; returning true stops any further attempts.
     */
    public interface CancelRequest {
        boolean isCancelRequested();
    }
}
