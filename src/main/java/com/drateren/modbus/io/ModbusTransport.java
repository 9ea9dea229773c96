/*
 * A frame-level link used by transactions: a message object goes in, and a parsed request or
 * response comes out. Failures are reported as ModbusIOException, and close releases the link.
 */
package com.drateren.modbus.io;

import com.drateren.modbus.ModbusIOException;
import com.drateren.modbus.msg.ModbusMessage;
import com.drateren.modbus.msg.ModbusRequest;
import com.drateren.modbus.msg.ModbusResponse;

import java.io.IOException;

/**
 * Carries whole Modbus frames over one link.
 */
public interface ModbusTransport {
	public void close() throws IOException;

	public void writeMessage(ModbusMessage msg) throws ModbusIOException;

	public ModbusRequest readRequest() throws ModbusIOException;

	public ModbusResponse readResponse() throws ModbusIOException;
}
