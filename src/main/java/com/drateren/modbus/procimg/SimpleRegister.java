package com.drateren.modbus.procimg;

/**
 * A 16-bit register kept as two bytes, high byte first. The no-arg form has no value yet.
 */
public class SimpleRegister implements Register {
	private byte[] m_Register;

	public SimpleRegister() {
	}

	public SimpleRegister(byte b1, byte b2) {
		m_Register = new byte[] {b1, b2};
	}

	public SimpleRegister(int value) {
		setValue(value);
	}

	public int getValue() {
		// Unsigned, 0..65535; for example, bytes 0xFF 0xFE give 65534.
		return ((m_Register[0] & 0xFF) << 8) | (m_Register[1] & 0xFF);
	}

	public void setValue(int value) {
		// Only the low 16 bits are kept: 70000 is stored as 4464.
		m_Register = new byte[] {(byte) (value >> 8), (byte) value};
	}

	public byte[] toBytes() {
		return m_Register;
	}
}
