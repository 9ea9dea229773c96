package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

/**
 * Same data as function code 3.
 */
public class ReadInputRegistersRequest extends ReadMultipleRegistersRequest {
	public ReadInputRegistersRequest() {
		// Only the function code differs from the code-3 request.
		super(Modbus.READ_INPUT_REGISTERS);
	}
}
