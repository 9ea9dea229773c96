/*
 * Transport-neutral Modbus master: open and close a link, read or write a block of registers from
 * a start address, and keep the link alive.
 */
package com.drateren.modbus.facade;

import com.drateren.modbus.ModbusException;
import com.drateren.modbus.procimg.Register;

public interface IModbusMaster {
	public void connect() throws Exception;
	public void disconnect();
	
	public Register[] readMultipleRegisters(int ref, int count)throws ModbusException;
	public void writeMultipleRegisters(int ref, Register[] registers) throws ModbusException;	
	public void keepAlive();
	
}
