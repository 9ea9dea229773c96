/*
 * Adapts an NFC reader driven by I2C commands to IModbusMaster, supporting only register block
 * reads and writes. Each call refills a reused request object and runs it through a
 * ModbusNfcTransaction bound to the reader. That transaction is replaced on every fresh connect.
 */
package com.drateren.modbus.facade;

import com.ralvelor.nfc.reader.I2C_Enabled_Commands;
import com.drateren.modbus.ModbusException;
import com.drateren.modbus.io.ModbusNfcTransaction;
import com.drateren.modbus.msg.ReadMultipleRegistersRequest;
import com.drateren.modbus.msg.ReadMultipleRegistersResponse;
import com.drateren.modbus.msg.WriteMultipleRegistersRequest;
import com.drateren.modbus.procimg.Register;

import java.io.IOException;

public class ModbusNfcMaster implements IModbusMaster {	
	
	private I2C_Enabled_Commands m_Reader;	
	private ModbusNfcTransaction m_Transaction;

	
	private ReadMultipleRegistersRequest 	m_ReadMultipleRegistersRequest;
	private WriteMultipleRegistersRequest 	m_WriteMultipleRegistersRequest;
	
	public ModbusNfcMaster(I2C_Enabled_Commands reader){
		m_Reader = reader;
		m_ReadMultipleRegistersRequest	 = new ReadMultipleRegistersRequest();
		m_WriteMultipleRegistersRequest  = new WriteMultipleRegistersRequest();
		// A transaction is built right away, so the Modbus calls have one even before connect runs
		// here.
		m_Transaction = new ModbusNfcTransaction(m_Reader);		
	}
		
	public void connect() throws Exception{
		
		if( (m_Reader != null) && !m_Reader.isConnected())
		{			
			m_Reader.connect();
			m_Transaction = new ModbusNfcTransaction(m_Reader);			
		}			
	}
		
	public void disconnect(){
		
		if((m_Reader != null) && m_Reader.isConnected()){
			
			try {
				m_Reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			m_Transaction = null;
		}
	}
		
	// Modbus functions
	public synchronized Register[] readMultipleRegisters(int ref, int count) throws ModbusException {
		m_ReadMultipleRegistersRequest.setReference(ref);
		m_ReadMultipleRegistersRequest.setWordCount(count);		
		m_Transaction.setRequest(m_ReadMultipleRegistersRequest);
		m_Transaction.execute();
		return ((ReadMultipleRegistersResponse) m_Transaction.getResponse()).getRegisters();
	}
		
	public synchronized void writeMultipleRegisters(int ref, Register[] regs) throws ModbusException {
		m_WriteMultipleRegistersRequest.setReference(ref);
		m_WriteMultipleRegistersRequest.setRegisters(regs);
		m_Transaction.setRequest(m_WriteMultipleRegistersRequest);
		m_Transaction.execute();
	}	
	
	/**
	 * Not synchronized, so it may reach the reader while a read or write holds the lock.
	 */
	public void keepAlive(){
		// Keep the NFC link alive by reading the session registers; failures are ignored
		try{
			m_Reader.getSessionRegisters();
		}
		catch(Exception e){
			
		}		
	}	
}
