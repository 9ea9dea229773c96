/*
 * Bit flags for a record's Status value: the low 24 bits, METER_STATUS_MASK, carry meter flags,
 * and the top 8 bits, DATA_STATUS_MASK, carry data flags such as DATA_STATUS_MISSING.
 */
package com.drateren.beeprotocol;

public class RecordStatus  {
	// Generic Status
	public static final int METER_STATUS_INVALID = 0x00000001; //Invalid Data          
	public static final int METER_STATUS_WEIGHT_ERROR = 0x00000002;
	public static final int METER_STATUS_TEMPERATURE_ERROR = 0x00000004;
	public static final int METER_STATUS_MOTION_ERROR = 0x00000008;
	public static final int METER_STATUS_WEIGHT_ALARM = 0x00000100; //Bit 8
	public static final int METER_STATUS_WEIGHT_OVER = 0x00000200; //Bit 9
	public static final int METER_STATUS_WEIGHT_UNDER = 0x00000400; //Bit 10
	public static final int METER_STATUS_TEMP_OVER = 0x00000800;
	public static final int METER_STATUS_TEMP_UNDER = 0x00001000;
	public static final int METER_STATUS_LOW_BATTERY = 0x00002000;
	public static final int METER_STATUS_NO_WEIGHT = 0x00004000;
	public static final int METER_STATUS_MOTION = 0x00008000;
	public static final int METER_STATUS_TILT = 0x00010000;
	
	/**
	 * Record.FromRegisters builds only 24 bits, so it never produces this flag, which lies outside
	 * the range that method can build.
	 */
	public static final int DATA_STATUS_MISSING = 0x01000000;
	public static final int DATA_STATUS_MASK = 0xFF000000;
	
	public static final int METER_STATUS_MASK = 0x00FFFFFF;
}
