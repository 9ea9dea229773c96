/*
 * Holds register addresses and lengths of the device memory map as int constants, with no
 * behaviour; every value fits in 16 bits, the largest being ASSOCIATION_LIST at 0xFC00.
 */
package com.drateren.beeprotocol;

public class MemoryMap {
	public final static int DATE_TIME = 0x0000;
	/**
	 * SERIAL_NUMBER sits two registers below BUILD_NUMBER, matching the two registers that
	 * DeviceSerialNumber reads.
	 */
	public final static int SERIAL_NUMBER = 0x0003;
	public final static int BUILD_NUMBER = 0x0005;
	public static final int ASSOCIATIONS_NUMBER = 0x0006;
	public final static int RESET = 0x0008;
	public final static int BATTERY_IDLE = 0x0014;
	public final static int BATTERY_NOW = 0x0015;
	public final static int WEIGHT_SCALE_FACTOR = 0x0023;
	public final static int TARE = 0x0020;
	public final static int RF_ENABLE = 0x0028;
	public final static int RF_PANID = 0x0037;
	public final static int MONITOR_SERIAL_NUMBER = 0x03fc;
	public final static int START_READ_RAW_PROFILE = 0x0026;
	public final static int START_READ_FROM_DATE = 0x0056;
	/**
	 * LIVE_DATA and REQUEST_LIVE_DATA below hold the same address, 0x005B.
	 */
	public final static int LIVE_DATA = 0x005B;
	public final static int MOTION_REFRESH = 0x004A;
	public final static int MOTION_TRESHOLD = 0x004B;
	public final static int PROFILE_INTERVALS = 0x0059;
	public final static int PROFILE_DATA_DAY_LENGTH = 0x0200;
	public final static int SUSPEND_RECORDING = 0x0062;
	public final static int RF_CLEAR_COLLECTOR_DATA = 0x0063;
	public final static int RF_PERMIT_JOIN_TIME = 0x0064;
	public final static int RESET_TO_FACTORY_DEFAULT = 0x005A;
	public static final int CUSTOMER_FIELD = 0x01A4;
	public static final int ALARMS_ENABLE_MASK = 0x003C;
	public static final int ALARMS_NOTIFICATION_MASK = 0x003D;
	public static final int ALARM_HIGH_WEIGHT = 0x003E;
	public static final int ALARM_LOW_WEIGHT = 0x003F;
	public static final int ALARM_HIGH_TEMPERATURE = 0x0040;
	public static final int ALARM_LOW_TEMPERATURE = 0x0041;
	public static final int ALARM_LOW_BATTERY = 0x0042;
	public static final int ALARM_WEIGHT_VARIATION = 0x0043;
	/**
	 * PROFILE_DATA_ADDRESS at 0x0400 is twice PROFILE_DATA_DAY_LENGTH at 0x0200.
	 */
	public final static int PROFILE_DATA_ADDRESS = 0x0400;
	public final static int END_SESSION = 0x006e;
	/**
	 * LOGIN and MODEM_TYPE share the address 0x006F, so a lookup by value cannot tell them apart.
	 */
	public final static int LOGIN = 0x006f;
	public final static int PASSWORD = 0x0070;
	public static final int MODEM_TYPE = 0x006F;
	public static final int REQUEST_LIVE_DATA = 0x005b;
	public static final int ASSOCIATION_LIST = 0xFC00;
	public static final int RF_MONITOR_STATS = 0x020e;
	public static final int FW_UPDATE_ACTIVATION = 0x03A9;
	/**
	 * FW_UPDATE_HEADER at 0x03AA is 16 below FW_UPDATE_IMAGE_ADDRESS at 0x03BA, which is 2 below
	 * FW_UPDATE_IMAGE_BLOCK.
	 */
	public static final int FW_UPDATE_HEADER = 0x03AA;
	public static final int FW_UPDATE_IMAGE_ADDRESS = 0x03BA;
	public static final int FW_UPDATE_IMAGE_BLOCK = 0x03BC;
	/**
	 * The event constants add up: EVENTS_PER_PAGE 0x00AA is 170, times EVENT_DATA_LENGTH 6 gives
	 * 1020, and adding EVENT_DATA_HEADER_LENGTH 4 gives 1024, the value of EVENT_DATA_PAGE_LENGTH
	 * 0x0400.
	 */
	public static final int EVENT_DATA_LENGTH = 0x0006;
	public static final int EVENT_DATA_HEADER_LENGTH = 0x0004;
	public static final int EVENT_DATA_PAGE_LENGTH = 0x0400;
	public static final int EVENT_DATA_ADDRESS = 0x8400;
	public static final int EVENTS_PER_PAGE = 0x00aa;
	public static final int WIFI_SECURITY_TYPE = 0x015c;
	public static final int WIFI_USE_DHCP = 0x015d;
	public static final int WIFI_DNS_ADDRESS = 0x015e;
	public static final int WIFI_GATEWAY = 0x0160;
	public static final int WIFI_NET_MASK = 0x0162;
	public static final int WIFI_LOCAL_IP = 0x0164;
	public static final int WIFI_FW_VERSION = 0x0166;
	public static final int WIFI_HW_VERSION = 0x0167;
	public static final int WIFI_STATUS = 0x0168;
	public static final int WIFI_COMM_ATTEMPTS = 0x0169;
	public static final int WIFI_COMM_ASSOC = 0x016a;
	public static final int WIFI_CLOUD_COMMS = 0x016b;
	/**
	 * The WIFI constants are not in address order: WIFI_SSID at 0x0144 is 16 below WIFI_PASSWORD
	 * at 0x0154, which is 8 below WIFI_SECURITY_TYPE at 0x015C.
	 */
	public static final int WIFI_PASSWORD = 0x0154;
	public static final int WIFI_SERVER_IP_ADDRESS = 0x0134;
	public static final int WIFI_SERVER_PORT = 0x0136;
	public static final int WIFI_CONNECTION_TIMEOUT = 0x0141;
	public static final int WIFI_IF_TIMEOUT = 0x0142;
	public static final int WIFI_TOTAL_TIME_WIFI_ON = 0x0143;
	public static final int WIFI_SSID = 0x0144;
	public static final int UPLOAD_SCHEDULE = 0x00FF;
	/**
	 * UPLOAD_SCHEDULE at 0x00FF and SATELLITE_INTERVAL_NUMBERS at 0x00FE are adjacent, listed in
	 * descending order.
	 */
	public static final int SATELLITE_INTERVAL_NUMBERS = 0x00FE;
}
