/*
 * Request for a run of registers. The start reference and word count are set before sending and
 * written as two 16-bit values, so the data length is a fixed 4. Function 4 reuses this layout
 * through the package constructor.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Data: reference, word count.
 */
public class ReadMultipleRegistersRequest extends ModbusRequest {
	private int m_Reference;
	private int m_WordCount;

	public ReadMultipleRegistersRequest() {
		super(Modbus.READ_MULTIPLE_REGISTERS);
	}

	ReadMultipleRegistersRequest(int functionCode) {
		super(functionCode);
	}

	public void setReference(int ref) {
		m_Reference = ref;
	}

	public void setWordCount(int count) {
		m_WordCount = count;
	}

	public int getDataLength() {
		return 4;
	}

	public void writeData(DataOutput out) throws IOException {
		out.writeShort(m_Reference);
		out.writeShort(m_WordCount);
	}

	public void readData(DataInput in) throws IOException {
		m_Reference = in.readUnsignedShort();
		m_WordCount = in.readUnsignedShort();
	}
}
