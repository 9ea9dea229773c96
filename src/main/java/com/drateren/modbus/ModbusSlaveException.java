package com.drateren.modbus;

/**
 * ModbusSlaveException - exception thrown by the library when there is a problem with the slave side.
 */


public class ModbusSlaveException extends ModbusException {
	private int m_Type;

	public ModbusSlaveException (int type) {
		m_Type = type;
	}

	public int getType () {
		return m_Type;
	}

	public boolean isType (int type) {
		return (type == m_Type);
	}

	/**
	 * The message holds only the numeric type. For example, type 2 gives "Error Code = 2".
	 */
	public String getMessage () {
		return "Error Code = " + m_Type;
	}
}
