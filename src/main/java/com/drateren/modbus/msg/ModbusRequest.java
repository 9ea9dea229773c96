/*
 * Base of the request classes. createModbusRequest maps a function code read off the wire to an
 * empty request of the matching class, ready for readFrom. It throws IllegalArgumentException for
 * any code it does not list.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

public abstract class ModbusRequest extends ModbusMessage {
	protected ModbusRequest(int functionCode) {
		super(functionCode);
	}

	public static ModbusRequest createModbusRequest(int functionCode) {
		switch (functionCode) {
			case Modbus.READ_MULTIPLE_REGISTERS: return new ReadMultipleRegistersRequest();
			case Modbus.READ_INPUT_REGISTERS: return new ReadInputRegistersRequest();
			case Modbus.WRITE_SINGLE_REGISTER: return new WriteSingleRegisterRequest();
			case Modbus.WRITE_MULTIPLE_COILS: return new WriteMultipleCoilsRequest();
			case Modbus.WRITE_MULTIPLE_REGISTERS: return new WriteMultipleRegistersRequest();
			default: throw new IllegalArgumentException("Unsupported function code " + functionCode);
		}
	}
}
