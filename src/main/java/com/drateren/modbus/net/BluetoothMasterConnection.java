/*
 * Wraps a Bluetooth socket as a Modbus master link. connect() opens the socket only when it is not
 * yet connected, then builds the transport that getModbusTransport() returns; that getter gives
 * null before the first connect.
 */
package com.drateren.modbus.net;

import android.bluetooth.BluetoothSocket;

import com.drateren.modbus.io.ModbusBluetoothTransport;
import com.drateren.modbus.io.ModbusTransport;

import java.io.IOException;

/**
 * Master side of a Modbus/TCP link over an RFCOMM socket, which may already be connected.
 */
public class BluetoothMasterConnection {
	private final BluetoothSocket m_Socket;
	private ModbusBluetoothTransport m_ModbusTransport;
	private boolean m_Connected;

	public BluetoothMasterConnection(BluetoothSocket socket) {
		m_Socket = socket;
	}

	public synchronized void connect() throws Exception {
		if (!m_Connected) {
			if (!m_Socket.isConnected()) m_Socket.connect();
			m_ModbusTransport = new ModbusBluetoothTransport(m_Socket);
			m_Connected = true;
		}
	}

	public boolean isConnected() {
		return m_Connected;
	}

	public synchronized void close() {
		if (m_Connected) {
			try {
				m_ModbusTransport.close();
			} catch (IOException e) {
			}
			// Cleared even when closing the transport throws, so a later connect() builds a fresh
			// transport.
			m_Connected = false;
		}
	}

	public ModbusTransport getModbusTransport() {
		return m_ModbusTransport;
	}
}
