package com.drateren.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Stands in for a BLE device's GATT server: services, characteristics (properties, CCCD), read and
 * write handlers and notifications. ShadowGatt connects the app to it by its address. A device that
 * advertises sends its advertising once a second to the scans of the platform BluetoothLeScanner
 * (Robolectric's shadow holds them).
 */
public class GattPeripheral {
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    static final Map<String, GattPeripheral> devices = new ConcurrentHashMap<>();

    public interface Write { boolean accept(byte[] value); }

    public final String address;
    final List<BluetoothGattService> services = new ArrayList<>();
    final Map<UUID, Supplier<byte[]>> reads = new HashMap<>();
    final Map<UUID, Write> writes = new HashMap<>();
    final Map<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    final Set<UUID> subscribed = ConcurrentHashMap.newKeySet();
    volatile ShadowGatt central;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advertising = new Runnable() {
        public void run() {
            advertise();
            handler.postDelayed(this, 1000);
        }
    };

    public GattPeripheral(String address) {
        this.address = address;
    }

    /** Puts the device in range of the phone, whose Bluetooth is on: connections to its address reach it. */
    public GattPeripheral register() {
        BluetoothAdapter.getDefaultAdapter().enable();
        devices.put(address.toUpperCase(), this);
        return this;
    }

    public void unregister() {
        devices.remove(address.toUpperCase());
    }

    /** Starts or stops advertising once a second. */
    void advertising(boolean on) {
        handler.removeCallbacks(advertising);
        if (on) handler.post(advertising);
    }

    /** One advertising event; none unless the device advertises. */
    void advertise() {
    }

    /** One advertising event of the device with that name: a scan result for each active scan whose filters let it through. */
    void advertise(String name, byte[] advertisingData) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advertisingData), -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        for (ShadowBluetoothLeScanner.ScanParams scan : new ArrayList<>(scanner.getActiveScans())) {
            List<ScanFilter> filters = scan.scanFilters();
            boolean match = filters == null || filters.isEmpty() || filters.stream().anyMatch(f -> f.matches(result));
            // Every matching scan gets CALLBACK_TYPE_ALL_MATCHES with a fixed RSSI of -60 at once,
            // whatever its ScanSettings ask. Android honours the callback type and report delay
            // set there and reports the measured signal strength.
            if (match && scan.scanCallback() != null)
                scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    static GattPeripheral find(String address) {
        return address == null ? null : devices.get(address.toUpperCase());
    }

    /** Adds a characteristic; a null handler leaves out that property; notify adds a CCCD. */
    protected void characteristic(UUID service, UUID uuid, Supplier<byte[]> read, Write write, boolean notify) {
        BluetoothGattService s = null;
        for (BluetoothGattService candidate : services)
            if (candidate.getUuid().equals(service)) s = candidate;
        if (s == null) services.add(s = new BluetoothGattService(service, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                (read != null ? BluetoothGattCharacteristic.PROPERTY_READ : 0) | (write != null ? BluetoothGattCharacteristic.PROPERTY_WRITE : 0)
                        | (notify ? BluetoothGattCharacteristic.PROPERTY_NOTIFY : 0),
                (read != null ? BluetoothGattCharacteristic.PERMISSION_READ : 0) | (write != null ? BluetoothGattCharacteristic.PERMISSION_WRITE : 0));
        if (notify) c.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        s.addCharacteristic(c);
        characteristics.put(uuid, c);
        if (read != null) reads.put(uuid, read);
        if (write != null) writes.put(uuid, write);
    }

    public boolean isConnected() {
        return central != null;
    }

    /** Sends a notification when a central is connected and has enabled them on that characteristic. */
    public void notify(UUID uuid, byte[] value) {
        ShadowGatt gatt = central;
        if (gatt != null && subscribed.contains(uuid)) gatt.changed(characteristics.get(uuid), value);
    }

    /** The value read, or null when the read is refused. */
    byte[] read(BluetoothGattCharacteristic c) {
        Supplier<byte[]> read = reads.get(c.getUuid());
        return read == null ? null : read.get();
    }

    boolean write(BluetoothGattCharacteristic c, byte[] value) {
        Write write = writes.get(c.getUuid());
        return write != null && write.accept(value);
    }

    void writeDescriptor(BluetoothGattDescriptor d, byte[] value) {
        UUID uuid = d.getCharacteristic().getUuid();
        if (!CCCD.equals(d.getUuid())) return;
        // Any non-zero first byte subscribes, so the indication value 0x0002 also turns on
        // notifications here. A GATT server treats the notification and indication bits apart.
        if (value != null && value.length > 0 && value[0] != 0) {
            subscribed.add(uuid);
            subscribed(uuid);
        } else subscribed.remove(uuid);
    }

    /** The central has just enabled notifications on that characteristic. */
    protected void subscribed(UUID uuid) {
    }

    void connected(ShadowGatt gatt) {
        subscribed.clear();
        central = gatt;
    }

    void disconnected(ShadowGatt gatt) {
        if (central == gatt) central = null;
    }
}
