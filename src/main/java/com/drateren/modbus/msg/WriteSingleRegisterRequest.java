/*
 * Writes one register as a 16-bit reference followed by the register's bytes, a fixed four bytes
 * of data. Parsing builds a SimpleRegister from the two bytes after the reference.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Data: reference, value.
 */
public class WriteSingleRegisterRequest extends ModbusRequest {
	private int m_Reference;
	private Register m_Register;

	public WriteSingleRegisterRequest() {
		super(Modbus.WRITE_SINGLE_REGISTER);
	}

	public void setReference(int ref) {
		m_Reference = ref;
	}

	public void setRegister(Register reg) {
		m_Register = reg;
	}

	public int getDataLength() {
		return 4;
	}

	public void writeData(DataOutput out) throws IOException {
		out.writeShort(m_Reference);
		// The data length of 4 holds only if toBytes returns two bytes.
		out.write(m_Register.toBytes());
	}

	public void readData(DataInput in) throws IOException {
		m_Reference = in.readUnsignedShort();
		m_Register = new SimpleRegister(in.readByte(), in.readByte());
	}
}
