/*
 * Register write request. The register count and byte count are both taken from the array when
 * writing, so they always agree. Three registers give count 3, byte count 6 and data length 11.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Data: reference, register count, byte count, then the registers.
 */
public class WriteMultipleRegistersRequest extends ModbusRequest {
	private int m_Reference;
	private Register[] m_Registers;

	public WriteMultipleRegistersRequest() {
		super(Modbus.WRITE_MULTIPLE_REGISTERS);
	}

	public void setReference(int ref) {
		m_Reference = ref;
	}

	/**
	 * Must be set before the data length is asked for or the request is written, since both use
	 * this array.
	 */
	public void setRegisters(Register[] registers) {
		m_Registers = registers;
	}

	public int getDataLength() {
		return 5 + m_Registers.length * 2;
	}

	public void writeData(DataOutput out) throws IOException {
		out.writeShort(m_Reference);
		out.writeShort(m_Registers.length);
		out.writeByte(m_Registers.length * 2);
		for (Register r : m_Registers) out.write(r.toBytes());
	}

	public void readData(DataInput in) throws IOException {
		m_Reference = in.readUnsignedShort();
		m_Registers = new Register[in.readUnsignedShort()];
		// The byte count is skipped, and the register count alone decides how many byte pairs are
		// read.
		in.readUnsignedByte();
		for (int i = 0; i < m_Registers.length; i++) m_Registers[i] = new SimpleRegister(in.readByte(), in.readByte());
	}
}
