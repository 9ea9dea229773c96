/*
 * The reply a slave sends in place of a normal response. Its data is one unsigned byte, the
 * exception code, and it keeps the received function code as given.
 */
package com.drateren.modbus.msg;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ExceptionResponse extends ModbusResponse {
	private int m_ExceptionCode;

	public ExceptionResponse(int functionCode) {
		super(functionCode);
	}

	public int getExceptionCode() {
		return m_ExceptionCode;
	}

	public int getDataLength() {
		return 1;
	}

	public void writeData(DataOutput out) throws IOException {
		out.writeByte(m_ExceptionCode);
	}

	public void readData(DataInput in) throws IOException {
		m_ExceptionCode = in.readUnsignedByte();
	}
}
