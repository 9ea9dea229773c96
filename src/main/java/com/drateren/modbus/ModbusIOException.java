package com.drateren.modbus;

/**
 * ModbusIOException - exception thrown by the library when there is a IO problem.
 */

public class ModbusIOException extends ModbusException {
	/**
	 * Marks an end-of-stream failure. Constructors without the flag leave it false.
	 */
	private boolean m_EOF;

	public ModbusIOException () {
		m_EOF = false;
	}

	public ModbusIOException (String message) {
		super(message);
		m_EOF = false;
	}

	public ModbusIOException (boolean eof) {
		m_EOF = eof;
	}

	public ModbusIOException (String message, boolean eof) {
		super(message);
		m_EOF = eof;
	}

	public boolean isEOF () {
		return m_EOF;
	}

	public void setEOF (boolean eof) {
		m_EOF = eof;
	}
}
