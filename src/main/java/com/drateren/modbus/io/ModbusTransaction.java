/*
 * Used in the order setRequest, execute, getResponse. execute reports any failure of the exchange
 * as ModbusException.
 */
package com.drateren.modbus.io;

import com.drateren.modbus.ModbusException;
import com.drateren.modbus.msg.ModbusRequest;
import com.drateren.modbus.msg.ModbusResponse;

/**
 * One request sent and its response received.
 */
public interface ModbusTransaction {
	public void setRequest(ModbusRequest req);

	public ModbusRequest getRequest();

	public ModbusResponse getResponse();

	public void execute() throws ModbusException;
}
