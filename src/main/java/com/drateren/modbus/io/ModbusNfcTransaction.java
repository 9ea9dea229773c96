/*
 * Runs one Modbus exchange over an NFC reader. execute stamps the request with the next id from a
 * counter shared by all instances and writes it through a transport built on the reader. It then
 * reads the reply and keeps it for getResponse. setRequest must be called before execute.
 */
package com.drateren.modbus.io;

import com.drateren.modbus.ModbusException;
import com.drateren.modbus.ModbusSlaveException;
import com.drateren.modbus.msg.ExceptionResponse;
import com.drateren.modbus.msg.ModbusRequest;
import com.drateren.modbus.msg.ModbusResponse;
import com.drateren.modbus.util.AtomicCounter;
import com.ralvelor.nfc.reader.I2C_Enabled_Commands;

/**
 * One request and its response through the tag's SRAM; an exception response is thrown as a
 * ModbusSlaveException.
 */
public class ModbusNfcTransaction implements ModbusTransaction {
	/**
	 * Static, so ids rise across every transaction in the process, not per reader.
	 */
	private static AtomicCounter c_TransactionID = new AtomicCounter(0);

	private final ModbusNfcTransport m_IO;
	private ModbusRequest m_Request;
	private ModbusResponse m_Response;

	public ModbusNfcTransaction(I2C_Enabled_Commands reader) {
		m_IO = new ModbusNfcTransport(reader);
	}

	public void setRequest(ModbusRequest req) {
		m_Request = req;
	}

	public ModbusRequest getRequest() {
		return m_Request;
	}

	public ModbusResponse getResponse() {
		return m_Response;
	}

	public synchronized void execute() throws ModbusException {
		m_Request.setTransactionID(c_TransactionID.increment());
		m_IO.writeMessage(m_Request);
		// If the read fails, the transport's ModbusIOException leaves m_Response unchanged. An
		// exception response is stored before the throw below, so getResponse still returns it.
		m_Response = m_IO.readResponse();
		if (m_Response instanceof ExceptionResponse) {
			throw new ModbusSlaveException(((ExceptionResponse) m_Response).getExceptionCode());
		}
	}
}
