/*
 * Shadows Bluetooth classes for Robolectric, so the app finds and talks to registered simulated
 * monitors.
 */
package com.drateren.host;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stands in for the Bluetooth radio around simulated monitors: shadows of BluetoothDevice (the
 * registered name, and an RFCOMM socket whose other end is the monitor registered for the address;
 * at any other address nobody answers and connect fails) and of BluetoothAdapter (discovery finds
 * the registered monitors and ends about 12 s later, or when cancelled, with ACTION_DISCOVERY_FINISHED).
 */
public class BluetoothMonitors {
    static final Map<String, SimulatedMonitor> monitors = new ConcurrentHashMap<>();
    static final Map<String, String> names = new ConcurrentHashMap<>();

    public static void register(String address, String name, SimulatedMonitor monitor) {
        monitors.put(address, monitor);
        names.put(address, name);
    }

    @Implements(BluetoothDevice.class)
    public static class ShadowDevice extends ShadowBluetoothDevice {
        @RealObject
        BluetoothDevice device;

        @Implementation
        protected String getName() {
            String name = names.get(device.getAddress());
            return name != null ? name : super.getName();
        }

        @Implementation
        protected BluetoothSocket createInsecureRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            ShadowBluetoothSocket shadow = Shadow.extract(socket);
            SimulatedMonitor monitor = monitors.get(device.getAddress());
            if (monitor == null) {
                shadow.setConnectException(new IOException("read failed, socket might closed or timeout, read ret: -1"));
                socket.close();
            } else {
                shadow.setOutputStream(new Link(monitor, shadow.getInputStreamFeeder()));
            }
            return socket;
        }
    }

    @Implements(BluetoothAdapter.class)
    public static class ShadowAdapter extends ShadowBluetoothAdapter {
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable finished = this::cancelDiscovery;

        @Implementation
        protected boolean startDiscovery() {
            boolean started = super.startDiscovery();
            handler.removeCallbacks(finished);
            for (String address : monitors.keySet()) {
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)));
            }
            handler.postDelayed(finished, 12000);
            return started;
        }

        @Implementation
        protected boolean cancelDiscovery() {
            handler.removeCallbacks(finished);
            if (isDiscovering())
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
            return super.cancelDiscovery();
        }
    }

    /**
     * The socket's output: each complete request frame is answered at once into the socket's input.
     */
    static class Link extends PipedOutputStream {
        final SimulatedMonitor monitor;
        final OutputStream reply;
        final ByteArrayOutputStream frame = new ByteArrayOutputStream();

        Link(SimulatedMonitor monitor, OutputStream reply) {
            this.monitor = monitor;
            this.reply = reply;
        }

        @Override
        public void write(int b) throws IOException {
            frame.write(b);
            answer();
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            frame.write(b, off, len);
            answer();
        }

        /**
         * flush and close do nothing here, unlike PipedOutputStream, whose close ends the pipe for
         * its reader.
         */
        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }

        void answer() throws IOException {
            byte[] bytes = frame.toByteArray();
            if (bytes.length < 6 || bytes.length < 6 + ((bytes[4] & 0xFF) << 8 | bytes[5] & 0xFF)) return;
            frame.reset();
            reply.write(monitor.process(bytes));
            reply.flush();
        }
    }
}
