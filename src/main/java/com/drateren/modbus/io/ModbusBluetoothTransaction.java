package com.drateren.modbus.io;

import com.drateren.modbus.ModbusException;
import com.drateren.modbus.ModbusIOException;
import com.drateren.modbus.ModbusSlaveException;
import com.drateren.modbus.msg.ExceptionResponse;
import com.drateren.modbus.msg.ModbusRequest;
import com.drateren.modbus.msg.ModbusResponse;
import com.drateren.modbus.net.BluetoothMasterConnection;
import com.drateren.modbus.util.AtomicCounter;
import com.drateren.modbus.util.Mutex;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs one request/response exchange over a BluetoothMasterConnection; the per-instance mutex
 * stops execute() calls on the same instance from overlapping.
 */
public class ModbusBluetoothTransaction implements ModbusTransaction {

	//class variables
	private static AtomicCounter c_TransactionID = new AtomicCounter(0);
	
	private BluetoothMasterConnection m_Connection;
	private ModbusTransport m_IO;
	private boolean m_ValidityCheck = true;
	private boolean m_Reconnecting = false;
	private int m_Retries = 3;
	private Mutex m_TransactionLock = new Mutex();
	private ModbusRequest m_Request;
	private ModbusResponse m_Response;
	
	private static final Logger logger = LoggerFactory.getLogger(ModbusBluetoothTransaction.class);

	
	/**
	 * Constructs a Modbus transaction. The method {@link #setConnection(BluetoothMasterConnection)}
	 * must be invoked in order to set the connection over which the transaction is executed
	 * prior to a call to {@link #execute()}
	 * @see {@link #setConnection(BluetoothMasterConnection)}
	 */
	public ModbusBluetoothTransaction() {
	}
	
	/**
	 * Constructs a Modbus transaction.
	 * @param request request required by the transaction.
	 */
	public ModbusBluetoothTransaction(ModbusRequest request) {
		setRequest(request);
	}
	
	/**
	 * Constructs a Modbus transaction.
	 * The request must be set prior to a call to {@link #execute()}
	 * @see {@link #setRequest(ModbusRequest)}
	 * @param connection a connection for the transaction.
	 */
	public ModbusBluetoothTransaction(BluetoothMasterConnection connection) {
		setConnection(connection);
	}
	
	/**
	 * Sets a connection for the transaction.
	 * Shall only be revoked when the transaction is not active!
	 * @param con the connection to be used
	 */
	public void setConnection(BluetoothMasterConnection con) {
		m_Connection = con;
		// A null con throws NullPointerException here. execute() fetches the transport again after
		// it connects.
		m_IO = con.getModbusTransport();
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
	
	/**
	 * Returns the counter shared by all instances, i.e. the last ID issued by any transaction, not
	 * necessarily by this one.
	 */
	public int getTransactionID() {
		return c_TransactionID.get();
	}
	
	public void setCheckingValidity(boolean check) {
		m_ValidityCheck = check;
	}
	
	public boolean isCheckingValidity() {
		return m_ValidityCheck;
	}
	
	public void setReconnecting(boolean b) {
		m_Reconnecting = b;
	}

	public boolean isReconnecting() {
		return m_Reconnecting;
	}

	public int getRetries() {
		return m_Retries;
	}

	public void setRetries(int num) {
		m_Retries = num;
	}
	
	public void execute() 
		throws ModbusIOException, ModbusSlaveException, ModbusException {
		
		assertExecutable();
		
		try {
			m_TransactionLock.acquire();
			if (!m_Connection.isConnected()) {
				try {
					m_Connection.connect();
					// Re-read so the exchange uses the transport of the connection just opened.
					m_IO = m_Connection.getModbusTransport();
				}
				catch (Exception ex) {
					// Any failure to connect, checked or unchecked, is reported as this exception
					// without its cause.
					throw new ModbusIOException("Connecting failed.");
				}
			}
			int count;
			// retry until a non-exception response arrives or the retries are used up
			for (count = 0; count < m_Retries; count++) {
				logger.info(String.format("MODBUS:: ModbusBluetoothTransaction:: execute() :: Try %d", count)); 
				try {
					// Every try, retries included, takes a fresh ID from the shared counter.
					m_Request.setTransactionID(c_TransactionID.increment());
					m_IO.writeMessage(m_Request);
					m_Response = m_IO.readResponse();
					
					// An exception response is not returned; it counts as a failed try and the
					// request is sent again.
					if (m_Response instanceof ExceptionResponse) {
						if (count == m_Retries - 1) {
							throw new ModbusSlaveException(((ExceptionResponse) m_Response).getExceptionCode());
						}
					} else {
						break;
					}
				}
				catch (ModbusIOException ioex) {
					if (count == m_Retries) {
						logger.error(
								"Executing transaction failed 1 (tried " + m_Retries + " times)"
										);
						throw new ModbusIOException(
								"Executing transaction failed 1 (tried " + m_Retries + " times)");
					}
				}
			}

			// Only an exhausted loop leaves count equal to m_Retries. With the default 3, failed
			// tries 0, 1 and 2 leave count at 3. With m_Retries 0 nothing is sent and this throws
			// at once.
			if (count == m_Retries) {
				logger.error(
						"Executing transaction failed 2 (tried " + m_Retries + " times)"
								);
				throw new ModbusIOException(
						"Executing transaction failed 2 (tried " + m_Retries + " times)");
			}
			
			// Closing after a successful exchange makes the next execute() connect again.
			if (isReconnecting()) m_Connection.close();
			
			if (isCheckingValidity()) checkValidity();
		
		} 
		catch (InterruptedException ex) {
			throw new ModbusIOException("Thread acquiring lock was interrupted.");
		} 
		finally {
			m_TransactionLock.release();
		}
		
	}

	/**
	 * Empty hook, run only when validity checking is on and a non-exception response arrived;
	 * subclasses may override it to reject a response.
	 */
	protected void checkValidity() throws ModbusException {
		
	}
	
	private void assertExecutable() throws ModbusException {
		if (m_Request == null || m_Connection == null) {
			throw new ModbusException("Assertion failed, transaction not executable");
		}
	}
	

}
