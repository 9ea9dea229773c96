/*
 * Reply to function 16, built on WriteSingleRegisterResponse with only the function code changed.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

/**
 * Data: reference, register count.
 */
public class WriteMultipleRegistersResponse extends WriteSingleRegisterResponse {
	public WriteMultipleRegistersResponse() {
		super(Modbus.WRITE_MULTIPLE_REGISTERS);
	}
}
