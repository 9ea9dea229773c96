package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;
import com.drateren.modbus.procimg.Register;

/**
 * Same data as function code 4, with writable registers.
 */
public class ReadMultipleRegistersResponse extends ReadInputRegistersResponse {
	public ReadMultipleRegistersResponse() {
		super(Modbus.READ_MULTIPLE_REGISTERS);
	}

	/**
	 * The parent's array, typed as writable Register.
	 */
	public Register[] getRegisters() {
		return m_Registers;
	}
}
