package com.drateren.modbus.msg;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * A Modbus/TCP frame, big-endian: transaction id, protocol id 0, length (counted from the unit id
 * on), unit id, function code, then the data of the subclass.
 */
public abstract class ModbusMessage {
	private int m_TransactionID;
	private int m_UnitID;
	private final int m_FunctionCode;

	protected ModbusMessage(int functionCode) {
		m_FunctionCode = functionCode;
	}

	public void setTransactionID(int id) {
		m_TransactionID = id;
	}

	/**
	 * Writes the 7-byte header, the function code and the data; the unit id is 0 unless readFrom
	 * set it.
	 */
	public void writeTo(DataOutput out) throws IOException {
		out.writeShort(m_TransactionID);
		out.writeShort(0);
		// Counts unit id and function code plus the data, e.g. a register read request gives 2 + 4
		// = 6.
		out.writeShort(getDataLength() + 2);
		out.writeByte(m_UnitID);
		out.writeByte(m_FunctionCode);
		writeData(out);
	}

	public void readFrom(DataInput in) throws IOException {
		m_TransactionID = in.readUnsignedShort();
		in.readInt(); // protocol id and length
		m_UnitID = in.readUnsignedByte();
		in.readUnsignedByte(); // the function code, already known from the class
		readData(in);
	}

	public abstract int getDataLength();

	public abstract void writeData(DataOutput out) throws IOException;

	public abstract void readData(DataInput in) throws IOException;
}
