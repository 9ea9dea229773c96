package com.drateren.modbus.util;

public class ModbusUtil {
	/**
	 * Two bytes from offset, big-endian, as a signed short.
	 */
	public static short registerToShort(byte[] bytes, int offset) {
		// The high byte is not masked, so the sign carries: 0xFF 0xFE gives -2.
		return (short) ((bytes[offset] << 8) | (bytes[offset + 1] & 0xFF));
	}
}
