/*
 * Coil write request whose byte count is always the length of the packed coil array. The data
 * length is that length plus five: 2 bytes of coils gives 7.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Data: reference, coil count, byte count, then the coils packed eight to a byte.
 */
public class WriteMultipleCoilsRequest extends ModbusRequest {
	private int m_Reference;
	private int m_BitCount;
	private byte[] m_Coils = new byte[0];

	public WriteMultipleCoilsRequest() {
		super(Modbus.WRITE_MULTIPLE_COILS);
	}

	public int getDataLength() {
		return 5 + m_Coils.length;
	}

	public void writeData(DataOutput out) throws IOException {
		out.writeShort(m_Reference);
		out.writeShort(m_BitCount);
		out.writeByte(m_Coils.length);
		out.write(m_Coils);
	}

	public void readData(DataInput in) throws IOException {
		m_Reference = in.readUnsignedShort();
		m_BitCount = in.readUnsignedShort();
		// The byte count sizes the array. readFully then fills it or throws EOFException if the
		// frame ends early.
		m_Coils = new byte[in.readUnsignedByte()];
		in.readFully(m_Coils);
	}
}
