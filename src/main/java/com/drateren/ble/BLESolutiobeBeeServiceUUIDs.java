/*
 * Defines the GATT service and characteristic UUIDs for the HM6, the gateways and the IB000X
 * sensors, plus the scan filters for the two sensor advertising UUIDs. Four helpers build every
 * UUID by putting a 16-bit number in the first eight hex digits of a fixed 128-bit base. All
 * members are static and are built once when the class loads.
 */
package com.drateren.ble;

import android.os.ParcelUuid;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.ScanFilter;

/**
 * GATT services and characteristics of the HM6, the gateways and the IB000X sensors. Each family
 * has its own 128-bit base (xxxxxxxx-5b1e-4d36-9a6e-<family>); standard ones use the SIG base.
 */
public class BLESolutiobeBeeServiceUUIDs {

    /**
     * The number fills the first eight hex digits: sig(0x180A) is
     * 0000180a-0000-1000-8000-00805f9b34fb. The long cast must come before the shift, since an int
     * shifted by 32 is left unchanged.
     */
    private static UUID sig(int n) { return new UUID((long) n << 32 | 0x1000L, 0x800000805F9B34FBL); }
    /**
     * The family bases keep 5b1e-4d36 in the low half of the first long and differ only in the
     * second; hm6(0x1000) is 00001000-5b1e-4d36-9a6e-484d36000000.
     */
    private static UUID hm6(int n) { return new UUID((long) n << 32 | 0x5B1E4D36L, 0x9A6E484D36000000L); }
    /**
     * gw(0x1000) and hm6(0x1000) share the first long but not the second, so the same number gives
     * a distinct UUID in each family.
     */
    private static UUID gw(int n) { return new UUID((long) n << 32 | 0x5B1E4D36L, 0x9A6E475700000000L); }
    private static UUID sht(int n) { return new UUID((long) n << 32 | 0x5B1E4D36L, 0x9A6E534854000000L); }

    /**
     * Each HM6 service takes a round 0xN000 number, and its characteristics count up from 0xN001.
     */
    public static final UUID HM6_DATA_SERVICE = hm6(0x1000);
    public static final UUID HM6_DATA_SERVICE_REFERENCE_TIME_CHAR = hm6(0x1001);
    public static final UUID HM6_DATA_SERVICE_WEIGHT_CHAR = hm6(0x1002);
    public static final UUID HM6_DATA_SERVICE_TEMPERATURE_CHAR = hm6(0x1003);
    public static final UUID HM6_DATA_SERVICE_PROFILE_CHAR = hm6(0x1004);
    public static final UUID HM6_DATA_SERVICE_INTERVAL_CHAR = hm6(0x1005);
    public static final UUID HM6_DATA_SERVICE_TARE_CHAR = hm6(0x1006);
    public static final UUID HM6_DATA_SERVICE_PROFILE_DATA_INFO_CHAR = hm6(0x1007);

    /**
     * Configuration characteristics run from 0x2001 to 0x200E under the 0x2000 service.
     */
    public static final UUID HM6_CONFIGURATION_SERVICE = hm6(0x2000);
    public static final UUID HM6_CONFIGURATION_DEVICE_NAME_CHAR = hm6(0x2001);
    public static final UUID HM6_CONFIGURATION_WIFI_SSID_CHAR = hm6(0x2002);
    public static final UUID HM6_CONFIGURATION_WIFI_PASSWORD_CHAR = hm6(0x2003);
    public static final UUID HM6_CONFIGURATION_WIFI_COMMAND_CHAR = hm6(0x2004);
    public static final UUID HM6_CONFIGURATION_WIFI_CONNECTION_STATUS_CHAR = hm6(0x2005);
    public static final UUID HM6_CONFIGURATION_WIFI_SCAN_RESULT_CHAR = hm6(0x2006);
    public static final UUID HM6_CONFIGURATION_UPLOAD_SERVER_ADDRESS_CHAR = hm6(0x2007);
    public static final UUID HM6_CONFIGURATION_UPLOAD_SERVER_URL_CHAR = hm6(0x2008);
    public static final UUID HM6_CONFIGURATION_UPLOAD_SCHEDULE_CHAR = hm6(0x2009);
    public static final UUID HM6_CONFIGURATION_USER_ACCOUNT_CHAR = hm6(0x200A);
    public static final UUID HM6_CONFIGURATION_USER_PASSWORD_CHAR = hm6(0x200B);
    public static final UUID HM6_CONFIGURATION_RESET_TO_FACTORY_CHAR = hm6(0x200C);
    public static final UUID HM6_CONFIGURATION_ENABLE_HTTPS_CHAR = hm6(0x200D);
    public static final UUID HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR = hm6(0x200E);

    /**
     * The firmware update service uses 0x3000, with characteristics 0x3001 to 0x3007.
     */
    public static final UUID HM6_OTA_SERVICE = hm6(0x3000);
    public static final UUID HM6_OTA_CURRENT_FW_VERSION = hm6(0x3001);
    public static final UUID HM6_OTA_DOWNLOADED_FW_VERSION = hm6(0x3002);
    public static final UUID HM6_OTA_STATUS = hm6(0x3003);
    public static final UUID HM6_OTA_FIRMWARE_INFORMATION = hm6(0x3004);
    public static final UUID HM6_OTA_DATA = hm6(0x3005);
    public static final UUID HM6_OTA_ACTION = hm6(0x3006);
    public static final UUID HM6_OTA_SERVER_URL = hm6(0x3007);

    public static final UUID HM6_MANUFACTURING_SERVICE = hm6(0x4000);
    public static final UUID HM6_MANUFACTURING_LOGIN_PASSWORD_SERVICE = hm6(0x4001);
    public static final UUID HM6_MANUFACTURING_TEMPERATURE_FACTOR_CHAR = hm6(0x4002);
    public static final UUID HM6_MANUFACTURING_SERIAL_NUMBER_CHAR = hm6(0x4003);
    public static final UUID HM6_MANUFACTURING_WEIGHT_SCALE_CHAR = hm6(0x4004);

    /**
     * The standard Device Information service 0x180A and its Serial Number String characteristic
     * 0x2A25 use the SIG base.
     */
    public static final UUID HM6_DEVICE_INFO_SERVICE_SERVICE = sig(0x180A);
    public static final UUID HM6_DEVICE_INFO_SERIAL_NUMBER_CHAR = sig(0x2A25);

    /**
     * Gateway services follow the same 0xN000 and 0xN001 numbering as the HM6 ones, from 0x1000 to
     * 0x5000.
     */
    public static final UUID BT_GATEWAY_CONTROL_SERVICE = gw(0x1000);
    public static final UUID BT_GATEWAY_CONTROL_AUTH_CONTROL_CHAR = gw(0x1001);

    public static final UUID BT_GATEWAY_CONFIGURATION_SERVICE = gw(0x2000);
    public static final UUID BT_GATEWAY_CONFIGURATION_DEVICE_NAME_CHAR = gw(0x2001);
    public static final UUID BT_GATEWAY_CONFIGURATION_WIFI_SSID_CHAR = gw(0x2002);
    public static final UUID BT_GATEWAY_CONFIGURATION_WIFI_PASSWORD_CHAR = gw(0x2003);
    public static final UUID BT_GATEWAY_CONFIGURATION_SCAN_WIFI_CHAR = gw(0x2004);
    public static final UUID BT_GATEWAY_CONFIGURATION_WIFI_CONNECT_CHAR = gw(0x2005);
    public static final UUID BT_GATEWAY_CONFIGURATION_SERVER_ADDRESS_CHAR = gw(0x2006);
    public static final UUID BT_GATEWAY_CONFIGURATION_SERVER_PATH_CHAR = gw(0x2007);
    public static final UUID BT_GATEWAY_CONFIGURATION_SERVER_PORT_CHAR = gw(0x2008);

    public static final UUID BT_GATEWAY_FILTERING_SERVICE = gw(0x3000);
    public static final UUID BT_GATEWAY_FILTERING_SERVICE_FILTER_ONE_CHAR = gw(0x3001);
    public static final UUID BT_GATEWAY_FILTERING_SERVICE_FILTER_TWO_CHAR = gw(0x3002);
    public static final UUID BT_GATEWAY_FILTERING_I_BEACON_FILTER_ONE_CHAR = gw(0x3003);
    public static final UUID BT_GATEWAY_FILTERING_I_BEACON_FILTER_TWO_CHAR = gw(0x3004);
    public static final UUID BT_GATEWAY_FILTERING_WHITE_LIST_CHAR = gw(0x3005);

    public static final UUID BT_GATEWAY_STATUS_SERVICE = gw(0x4000);
    public static final UUID BT_GATEWAY_STATUS_CHAR = gw(0x4001);
    public static final UUID BT_GATEWAY_STATUS_DEBUG_PRINT_CHAR = gw(0x4002);

    public static final UUID BT_GATEWAY_SETTINGS_SERVICE = gw(0x5000);
    public static final UUID BT_GATEWAY_SETTINGS_UPLOAD_FREQUENCY_CHAR = gw(0x5001);

    /**
     * The sensor data service is 0x1000 in its own family, with characteristics 0x1001 to 0x1003.
     */
    public static final UUID IB0003SHT_SB_DATA_SERVICE = sht(0x1000);
    public static final UUID IB0003SHT_SB_INTERVAL_CHAR = sht(0x1001);
    public static final UUID IB0003SHT_SB_OFFECT_CHAR = sht(0x1002);
    public static final UUID IB0003SHT_SB_PROFILE_DATA_CHAR = sht(0x1003);
    /**
     * 0x1800 and 0x2A00 are the standard Generic Access service and Device Name characteristic.
     */
    public static final UUID IB0003SHT_DEVICE_NAME_SERVICE = sig(0x1800);
    public static final UUID IB000XSHT_DEVICE_NAME_CHAR = sig(0x2A00);

    /** Advertised service UUIDs: IB0004SHT also sends iBeacon data (company 0x4C), IB0003SHT service data (BC FF). */
    public static final ParcelUuid IB0004SHT_UUID = new ParcelUuid(sig(0xFFBD));
    /**
     * Wrapped in ParcelUuid because ScanFilter.Builder.setServiceUuid takes that type.
     */
    public static final ParcelUuid IB0003SHT_DrateRen_UUID = new ParcelUuid(sig(0xFFBC));

    /**
     * A scan result passes if it matches either filter, that is, if it advertises either sensor
     * UUID. Arrays.asList gives a fixed-size list, so entries can be replaced but not added.
     */
    public static final List<ScanFilter> DrateRenScanSensorsFilter = Arrays.asList(
            new ScanFilter.Builder().setServiceUuid(IB0004SHT_UUID).build(),
            new ScanFilter.Builder().setServiceUuid(IB0003SHT_DrateRen_UUID).build());
}
