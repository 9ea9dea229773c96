/*
 * Holds registers read back from a slave. The byte count in front is twice the register count, and
 * parsing builds one SimpleRegister from each byte pair in order. Function 3's response reuses
 * this through the package constructor.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;
import com.drateren.modbus.procimg.InputRegister;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Data: byte count, then the registers.
 */
public class ReadInputRegistersResponse extends ModbusResponse {
	/**
	 * Protected so the function 3 subclass can return it as writable registers. It stays null
	 * until readData runs.
	 */
	protected Register[] m_Registers;

	public ReadInputRegistersResponse() {
		super(Modbus.READ_INPUT_REGISTERS);
	}

	ReadInputRegistersResponse(int functionCode) {
		super(functionCode);
	}

	public InputRegister[] getRegisters() {
		return m_Registers;
	}

	public int getDataLength() {
		return 1 + m_Registers.length * 2;
	}

	public void writeData(DataOutput out) throws IOException {
		out.writeByte(m_Registers.length * 2);
		for (Register r : m_Registers) out.write(r.toBytes());
	}

	public void readData(DataInput in) throws IOException {
		// An odd byte count loses its last byte in the division. A count of 5 gives 2 registers,
		// and the extra byte stays unread.
		m_Registers = new Register[in.readUnsignedByte() / 2];
		for (int i = 0; i < m_Registers.length; i++) m_Registers[i] = new SimpleRegister(in.readByte(), in.readByte());
	}
}
