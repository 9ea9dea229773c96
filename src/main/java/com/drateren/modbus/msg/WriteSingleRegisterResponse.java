package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Data: reference and one word (the value written, or the count for function codes 15 and 16).
 */
public class WriteSingleRegisterResponse extends ModbusResponse {
	private int m_Reference;
	private int m_Word;

	public WriteSingleRegisterResponse() {
		super(Modbus.WRITE_SINGLE_REGISTER);
	}

	/**
	 * Package-private so the multiple-registers response can reuse this layout under its own
	 * function code.
	 */
	WriteSingleRegisterResponse(int functionCode) {
		super(functionCode);
	}

	public int getDataLength() {
		return 4;
	}

	public void writeData(DataOutput out) throws IOException {
		out.writeShort(m_Reference);
		out.writeShort(m_Word);
	}

	public void readData(DataInput in) throws IOException {
		// Both reads are unsigned, so each field is in 0..65535.
		m_Reference = in.readUnsignedShort();
		m_Word = in.readUnsignedShort();
	}
}
