package com.drateren.modbus;

/**
 * Library switches and the function codes in use.
 */
public class Modbus {
	public static boolean debug = false;

	/**
	 * Function codes as sent in the frame; ModbusRequest and ModbusResponse map each to its
	 * message class.
	 */
	public static final int READ_MULTIPLE_REGISTERS = 3;
	public static final int READ_INPUT_REGISTERS = 4;
	public static final int WRITE_SINGLE_REGISTER = 6;
	public static final int WRITE_MULTIPLE_COILS = 15;
	public static final int WRITE_MULTIPLE_REGISTERS = 16;
	// A response whose function code has this bit set is an exception response
	public static final int EXCEPTION_OFFSET = 0x80;
}
