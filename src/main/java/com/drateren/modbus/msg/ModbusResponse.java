/*
 * Base of the response classes. createModbusResponse builds the empty response that will parse a
 * received frame, chosen by its function code.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

public abstract class ModbusResponse extends ModbusMessage {
	protected ModbusResponse(int functionCode) {
		super(functionCode);
	}

	public static ModbusResponse createModbusResponse(int functionCode) {
		// Any code of 0x80 or above is an exception reply, whatever function it answers. For
		// example, 0x83 gives an ExceptionResponse that keeps 0x83 as its function code.
		if (functionCode >= Modbus.EXCEPTION_OFFSET) return new ExceptionResponse(functionCode);
		switch (functionCode) {
			case Modbus.READ_MULTIPLE_REGISTERS: return new ReadMultipleRegistersResponse();
			case Modbus.READ_INPUT_REGISTERS: return new ReadInputRegistersResponse();
			case Modbus.WRITE_SINGLE_REGISTER: return new WriteSingleRegisterResponse();
			case Modbus.WRITE_MULTIPLE_COILS: return new WriteMultipleCoilsResponse();
			case Modbus.WRITE_MULTIPLE_REGISTERS: return new WriteMultipleRegistersResponse();
			default: throw new IllegalArgumentException("Unsupported function code " + functionCode);
		}
	}
}
