/*
 * Adapts a Bluetooth socket to IModbusMaster. Each call fills one of the reused request objects,
 * hands it to the current transaction, executes it and reads the reply. The transaction exists
 * only between connect and disconnect. The reconnecting flag is copied into each new transaction,
 * so the setting persists across reconnects.
 */
package com.drateren.modbus.facade;

import android.bluetooth.BluetoothSocket;

import com.drateren.modbus.ModbusException;
import com.drateren.modbus.io.ModbusBluetoothTransaction;
import com.drateren.modbus.msg.ReadInputRegistersRequest;
import com.drateren.modbus.msg.ReadInputRegistersResponse;
import com.drateren.modbus.msg.ReadMultipleRegistersRequest;
import com.drateren.modbus.msg.ReadMultipleRegistersResponse;
import com.drateren.modbus.msg.WriteMultipleCoilsRequest;
import com.drateren.modbus.msg.WriteMultipleRegistersRequest;
import com.drateren.modbus.msg.WriteSingleRegisterRequest;
import com.drateren.modbus.net.BluetoothMasterConnection;
import com.drateren.modbus.procimg.InputRegister;
import com.drateren.modbus.procimg.Register;

/*
 Facade for easy Modbus Master implementation over Bluetooth.
*/

public class ModbusBluetoothMaster implements IModbusMaster {

	/**
	 * Null until connect succeeds and again after disconnect; any Modbus call made while it is
	 * null throws NullPointerException.
	 */
	private ModbusBluetoothTransaction m_Transaction;

	private BluetoothMasterConnection m_Connection;

	/**
	 * Request objects are created once and refilled on every call, which is why the call methods
	 * are synchronized.
	 */
	private WriteMultipleCoilsRequest m_WriteMultipleCoilsRequest;
	private ReadInputRegistersRequest m_ReadInputRegistersRequest;
	private ReadMultipleRegistersRequest m_ReadMultipleRegistersRequest;
	private WriteSingleRegisterRequest m_WriteSingleRegisterRequest;
	private WriteMultipleRegistersRequest m_WriteMultipleRegistersRequest;
	private boolean m_Reconnecting = false;

	public ModbusBluetoothMaster(BluetoothSocket bluetoothSocket) {
		m_Connection = new BluetoothMasterConnection(bluetoothSocket);
	
		m_WriteMultipleCoilsRequest = new WriteMultipleCoilsRequest();
		m_ReadInputRegistersRequest = new ReadInputRegistersRequest();
		m_ReadMultipleRegistersRequest = new ReadMultipleRegistersRequest();
		m_WriteSingleRegisterRequest = new WriteSingleRegisterRequest();
		m_WriteMultipleRegistersRequest = new WriteMultipleRegistersRequest();
	}

	public void connect() throws Exception {
		// Does nothing if already connected, keeping the existing transaction and its settings.
		if (m_Connection != null && !m_Connection.isConnected()) {
			m_Connection.connect();
			m_Transaction = new ModbusBluetoothTransaction(m_Connection);
			m_Transaction.setReconnecting(m_Reconnecting);
		}
	}

	public void disconnect() {
		if (m_Connection != null && m_Connection.isConnected()) {
			m_Connection.close();
			m_Transaction = null;
		}
	}

	/**
	 * Stores the flag for transactions created later and also applies it to the live one, if any.
	 */
	public void setReconnecting(boolean b) {
		m_Reconnecting = b;
		if (m_Transaction != null) {
			m_Transaction.setReconnecting(m_Reconnecting);
		}
	}

	public boolean isReconnecting() {
		return m_Reconnecting;
	}

	// Modbus functions
	public synchronized InputRegister[] readInputRegisters(int ref, int count) throws ModbusException {
		m_ReadInputRegistersRequest.setReference(ref);
		m_ReadInputRegistersRequest.setWordCount(count);
		m_Transaction.setRequest(m_ReadInputRegistersRequest);
		m_Transaction.execute();
		// The cast expects the transaction to return the response type matching the request just
		// set.
		return ((ReadInputRegistersResponse) m_Transaction.getResponse()).getRegisters();
	}

	public synchronized Register[] readMultipleRegisters(int ref, int count) throws ModbusException {
		m_ReadMultipleRegistersRequest.setReference(ref);
		m_ReadMultipleRegistersRequest.setWordCount(count);
		m_Transaction.setRequest(m_ReadMultipleRegistersRequest);
		m_Transaction.execute();
		return ((ReadMultipleRegistersResponse) m_Transaction.getResponse()).getRegisters();
	}

	/**
	 * Sends one register to the given address; no reply data is returned to the caller.
	 */
	public synchronized void writeSingleRegister(int ref, Register reg) throws ModbusException {
		m_WriteSingleRegisterRequest.setReference(ref);
		m_WriteSingleRegisterRequest.setRegister(reg);
		m_Transaction.setRequest(m_WriteSingleRegisterRequest);
		m_Transaction.execute();
	}

	/**
	 * Writes all of regs in one request starting at ref; no reply data is returned.
	 */
	public synchronized void writeMultipleRegisters(int ref, Register[] regs) throws ModbusException {
		m_WriteMultipleRegistersRequest.setReference(ref);
		m_WriteMultipleRegistersRequest.setRegisters(regs);
		m_Transaction.setRequest(m_WriteMultipleRegistersRequest);
		m_Transaction.execute();
	}
    
	public void keepAlive() {
		
	}

}
