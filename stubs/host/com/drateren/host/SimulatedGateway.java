package com.drateren.host;

import com.drateren.bware.gateway.B000XGatewayWifiStatusCode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import static com.drateren.ble.BLESolutiobeBeeServiceUUIDs.*;

/**
 * Stands in for a BLE-to-Wi-Fi gateway: control (password login), configuration (name, Wi-Fi,
 * server), filtering, status and settings services. Nothing but the login answers until the
 * password matches; it keeps what it is written, scans the networks in its range and joins one
 * on the connect command, reporting each step on its status characteristic. While registered it
 * advertises its control service and its name once a second.
 */
public class SimulatedGateway extends GattPeripheral {
    public String password = "imeeble", name, ssid = "", wifiPassword = "", serverAddress = "", serverPath = "";
    public int serverPort = 80, uploadSeconds = 60, status;
    public byte[] filterOne = new byte[16], whiteList = new byte[0];
    /** Wi-Fi networks in its range: SSID and password. */
    public final Map<String, String> networks = new LinkedHashMap<>();
    public boolean authorized;

    public SimulatedGateway(String address, String name) {
        super(address);
        this.name = name;
        characteristic(BT_GATEWAY_CONTROL_SERVICE, BT_GATEWAY_CONTROL_AUTH_CONTROL_CHAR, null,
                v -> authorized = new String(v).equals(password), false);
        text(BT_GATEWAY_CONFIGURATION_DEVICE_NAME_CHAR, () -> this.name, v -> this.name = v);
        text(BT_GATEWAY_CONFIGURATION_WIFI_SSID_CHAR, () -> ssid, v -> ssid = v);
        text(BT_GATEWAY_CONFIGURATION_WIFI_PASSWORD_CHAR, () -> wifiPassword, v -> wifiPassword = v);
        characteristic(BT_GATEWAY_CONFIGURATION_SERVICE, BT_GATEWAY_CONFIGURATION_SCAN_WIFI_CHAR, null, null, true);
        characteristic(BT_GATEWAY_CONFIGURATION_SERVICE, BT_GATEWAY_CONFIGURATION_WIFI_CONNECT_CHAR, null,
                guard(v -> { if (v[0] == 1) joinWifi(); }), false);
        text(BT_GATEWAY_CONFIGURATION_SERVER_ADDRESS_CHAR, () -> serverAddress, v -> serverAddress = v);
        text(BT_GATEWAY_CONFIGURATION_SERVER_PATH_CHAR, () -> serverPath, v -> serverPath = v);
        characteristic(BT_GATEWAY_CONFIGURATION_SERVICE, BT_GATEWAY_CONFIGURATION_SERVER_PORT_CHAR,
                guard(() -> new byte[]{(byte) (serverPort >> 8), (byte) serverPort}),
                guard(v -> serverPort = (v[0] & 0xFF) << 8 | v[1] & 0xFF), false);
        characteristic(BT_GATEWAY_FILTERING_SERVICE, BT_GATEWAY_FILTERING_SERVICE_FILTER_ONE_CHAR,
                guard(() -> filterOne), guard(v -> filterOne = v), false);
        characteristic(BT_GATEWAY_FILTERING_SERVICE, BT_GATEWAY_FILTERING_WHITE_LIST_CHAR,
                guard(() -> whiteList), guard(v -> whiteList = v), false);
        characteristic(BT_GATEWAY_STATUS_SERVICE, BT_GATEWAY_STATUS_CHAR, guard(() -> new byte[]{(byte) status}), null, true);
        characteristic(BT_GATEWAY_SETTINGS_SERVICE, BT_GATEWAY_SETTINGS_UPLOAD_FREQUENCY_CHAR,
                guard(() -> new byte[]{(byte) uploadSeconds}), guard(v -> uploadSeconds = v[0] & 0xFF), false);
    }

    private void text(UUID uuid, Supplier<String> read, Consumer<String> write) {
        characteristic(BT_GATEWAY_CONFIGURATION_SERVICE, uuid, guard(() -> read.get().getBytes()),
                guard(v -> write.accept(new String(v))), false);
    }

    private Supplier<byte[]> guard(Supplier<byte[]> read) {
        return () -> authorized ? read.get() : null;
    }

    private Write guard(Consumer<byte[]> write) {
        return v -> {
            if (authorized) write.accept(v);
            return authorized;
        };
    }

    @Override
    public GattPeripheral register() {
        advertising(true);
        return super.register();
    }

    @Override
    public void unregister() {
        advertising(false);
        super.unregister();
    }

    /** Flags and its 128-bit control service UUID, then the scan response: its complete name. */
    @Override
    void advertise() {
        byte[] nameBytes = name.getBytes();
        ByteBuffer b = ByteBuffer.allocate(23 + nameBytes.length).order(ByteOrder.LITTLE_ENDIAN).put(new byte[]{2, 1, 6, 17, 7})
                .putLong(BT_GATEWAY_CONTROL_SERVICE.getLeastSignificantBits()).putLong(BT_GATEWAY_CONTROL_SERVICE.getMostSignificantBits());
        advertise(name, b.put((byte) (nameBytes.length + 1)).put((byte) 9).put(nameBytes).array());
    }

    @Override
    void connected(ShadowGatt gatt) {
        authorized = false;
        super.connected(gatt);
    }

    /** Notifications on the scan characteristic start a scan: one SSID per notification. */
    @Override
    protected void subscribed(UUID uuid) {
        if (!BT_GATEWAY_CONFIGURATION_SCAN_WIFI_CHAR.equals(uuid) || !authorized) return;
        for (String network : networks.keySet()) notify(uuid, network.getBytes());
        status(B000XGatewayWifiStatusCode.GET_WIFI_LIST_SUCCESS);
    }

    void joinWifi() {
        status(B000XGatewayWifiStatusCode.WIFI_POWER_SUCCESS);
        status(B000XGatewayWifiStatusCode.WIFI_INIT_SUCCESS);
        status(wifiPassword.equals(networks.get(ssid)) ? B000XGatewayWifiStatusCode.WIFI_CONNECT_SUCCESS
                : B000XGatewayWifiStatusCode.WIFI_CONNECT_FAILED);
    }

    void status(B000XGatewayWifiStatusCode code) {
        status = code.getCode();
        notify(BT_GATEWAY_STATUS_CHAR, new byte[]{(byte) status});
    }
}
