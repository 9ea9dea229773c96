/*
 * Frames Modbus messages over a Bluetooth socket's streams. writeMessage serializes a message to a
 * buffered output and flushes it. Both read methods poll the input for a 6-byte header, take the
 * byte count from its last two bytes, and read that many more bytes into the buffer of m_ByteIn.
 * They then build a request or response from the function code at offset 7. Both read methods lock
 * m_ByteIn, since they fill the same buffer, and setSocket creates the streams that all of them
 * use.
 */
package com.drateren.modbus.io;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import com.drateren.modbus.Modbus;
import com.drateren.modbus.ModbusIOException;
import com.drateren.modbus.msg.ModbusMessage;
import com.drateren.modbus.msg.ModbusRequest;
import com.drateren.modbus.msg.ModbusResponse;
import com.drateren.modbus.util.ModbusUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ModbusBluetoothTransport implements ModbusTransport {
	
	//instance attributes
	private DataInputStream m_Input;
	private DataOutputStream m_Output;
	private BytesInputStream m_ByteIn;
	/**
	 * Milliseconds of polling allowed for each byte before a read times out, counted in 250 ms
	 * sleeps.
	 */
	private int ReadTimeout = 1000;
	private int WriteTimeout = 1000;

	private static final Logger logger = LoggerFactory.getLogger(ModbusBluetoothTransport.class);

	/**
	 * Constructs a new ModbusBluetoothTransport instance, taking
	 * a {@link BluetoothSocket} that will be used for communication.
	 * 
	 * @param socket the socket to be used for communication.
	 */
	public ModbusBluetoothTransport(BluetoothSocket socket) {
		// A stream failure while opening the socket is rethrown unchecked, so callers of this
		// constructor get no IOException.
		try {
			setSocket(socket);
		} catch (IOException ex) {
			if (Modbus.debug) System.out.println("ModbusTCPTransport::Socket invalid.");
			throw new IllegalStateException("Socket invalid.");
		}
	}

	public void setSocket(BluetoothSocket socket) throws IOException {
		prepareStreams(socket);
	}

	public void close() throws IOException {
		m_Input.close();
		m_Output.close();
	}

	public void writeMessage(ModbusMessage msg) throws ModbusIOException {
		try {
			logger.info("MODBUS:: ModbusBluetoothTransport:: Enter writeMessage()");
			msg.writeTo(m_Output);
			// The output is buffered, so nothing reaches the socket until this flush.
			m_Output.flush();
			logger.info("MODBUS:: ModbusBluetoothTransport:: Exit writeMessage()");
		} 
		catch (Exception ex) {
			throw new ModbusIOException("I/O exception - failed to write.");
		}
	}

	public ModbusRequest readRequest() throws ModbusIOException {
		try {
			ModbusRequest req;
			// The header and body loops must run under this lock because requests and responses
			// share the one buffer taken from m_ByteIn.
			synchronized (m_ByteIn) {
				final byte[] buffer = m_ByteIn.getBuffer();
				int numInp = 0;
				int steps = 0;
				int length = 0;
				
				do {
					steps=0;
					// Polls instead of blocking. With ReadTimeout 1000 it sleeps at most four
					// times, up to steps 1000, and the check below then counts the byte as timed
					// out.
					while (m_Input.available()==0 && steps<this.ReadTimeout) { 
						steps += 250;
						Thread.sleep(250);
					}
					if (steps>=this.ReadTimeout) {
						Log.d("BWARE", String.format("MODBUS:: ModbusBluetoothTransport:: readRequest() :: Received %d, Expected %d", numInp, 6));
						logger.info(String.format("MODBUS:: ModbusBluetoothTransport:: readRequest() :: Received %d, Expected %d", numInp, 6));
						throw new ModbusIOException("Timeout - 1.");
					}
					// Reads one byte per pass, so the count is exact and the loop stops at the
					// header's end.
					if (m_Input.read(buffer,numInp, 1)==-1) {
						logger.info(String.format("Premature end of stream (Header truncated) - 1. "));
						throw new ModbusIOException(
							"Premature end of stream (Header truncated) - 1. ");
					}
					numInp++;
					
				} while (numInp <6); 
				// Bytes 4 and 5 of the header give how many bytes follow it, covering the unit
				// byte and the PDU. A value of 6 means bytes 6 to 11 are read next, 12 in all.
				length = ModbusUtil.registerToShort(buffer, 4);
				// Rejects a count whose whole frame would not fit in the buffer, before any body
				// byte is written into it.
				if (length < 0 || length + 6 > buffer.length) {
					throw new ModbusIOException("Invalid message length.");
				}
				numInp = 0;
				while (numInp < length) {
						steps=0;
						while (m_Input.available()==0 && steps<this.ReadTimeout) { 
							steps += 250;
							Thread.sleep(250);	
						}
						if (steps>=this.ReadTimeout) {
							Log.d("BWARE", String.format("MODBUS:: ModbusBluetoothTransport:: readRequest() :: Received %d, Expected %d", numInp, length));
							logger.info(String.format("MODBUS:: ModbusBluetoothTransport:: readRequest() :: Received %d, Expected %d", numInp, length));
							throw new ModbusIOException("Timeout - 2. ");
						}

						if ( m_Input.read(buffer,6+numInp, 1)==-1) {
							logger.info(String.format("Premature end of stream (Header truncated) - 2. "));
							throw new ModbusIOException(
									"Premature end of stream (Header truncated) - 2. ");
						}
						numInp++;
					
				}
				
				// Limits the stream to the frame just read. Skipping 7 bytes passes the 6-byte
				// header and the unit byte, so the next byte read is the function code.
				m_ByteIn.reset(buffer, length+6);
				m_ByteIn.skip(7);
				final int functionCode = m_ByteIn.readUnsignedByte();

				m_ByteIn.reset();
				// The function code picks which concrete request type is created, and readFrom on
				// that type then decodes the frame.
				req = ModbusRequest.createModbusRequest(functionCode);
				req.readFrom(m_ByteIn);
			}
			logger.info(String.format("MODBUS:: ModbusBluetoothTransport:: readRequest finished: returning req"));
			return req;
		} catch (EOFException e) {
			logger.info(String.format("MODBUS:: ModbusBluetoothTransport:: readRequest :: EOFException %s", e.toString()));
			throw new ModbusIOException(true);
		} catch (IOException ex) {
			logger.info(String.format("MODBUS:: ModbusBluetoothTransport:: readRequest :: IOException %s", ex.toString()));
			throw new ModbusIOException(true);
		} catch (Exception ex) {
			ex.printStackTrace();
			logger.info(String.format("MODBUS:: ModbusBluetoothTransport:: readRequest :: Exception %s", ex.toString()));
			throw new ModbusIOException("I/O exception - failed to read.");
		}
	}
	
	public ModbusResponse readResponse() throws ModbusIOException {
		try {
			ModbusResponse res;
			synchronized (m_ByteIn) {

				final byte[] buffer = m_ByteIn.getBuffer();
				int numInp = 0;
				int steps = 0;
				do {
						steps=0;
						while (m_Input.available()==0 && steps<this.ReadTimeout) { 
							steps += 250;
							Thread.sleep(250);
						}
						if (steps>=this.ReadTimeout) {
							Log.d("BWARE", String.format("MODBUS:: ModbusBluetoothTransport:: readResponse() :: Received %d, Expected %d", numInp, 6));
							throw new ModbusIOException("Timeout. - 1");
						}
						if (m_Input.read(buffer,numInp, 1)==-1) {
							throw new ModbusIOException(
								"Premature end of stream (Header truncated) - 1.");
						}
						numInp++;
					
				} while (numInp <6); 
				// Same header layout as for requests; the count is held as a short, and a negative
				// value fails the check below.
				final short length = ModbusUtil.registerToShort(buffer, 4);
				if (length < 0 || length + 6 > buffer.length) {
					throw new ModbusIOException("Invalid message length.");
				}
				numInp = 0;
				while (numInp < length) {
						steps=0;
						while (m_Input.available()==0 && steps<this.ReadTimeout) { 
							steps += 250;
							Thread.sleep(250);	
						}
						if (steps>=this.ReadTimeout) {
							Log.d("BWARE", String.format("MODBUS:: ModbusBluetoothTransport:: readRequest() :: Received %d, Expected %d", numInp, length));
							throw new ModbusIOException("Timeout - 2.");
						}
						
						if ( m_Input.read(buffer,6+numInp, 1)==-1) {
							throw new ModbusIOException(
									"Premature end of stream (Header truncated) - 2.");
						}
						numInp++;
					
				}
				m_ByteIn.reset(buffer, length+6);
				m_ByteIn.skip(7);
				final int functionCode = m_ByteIn.readUnsignedByte();

				m_ByteIn.reset();
				res = ModbusResponse.createModbusResponse(functionCode);
				res.readFrom(m_ByteIn);
			}
			return res;
		} catch (Exception ex) {
				ex.printStackTrace();
				Log.d("BWARE", String.format("MODBUS:: ModbusBluetoothTransport:: readResponse() :: Exception %s", ex.toString()));
				throw new ModbusIOException("I/O exception - failed to read.");
		}
	}

	private void prepareStreams(BluetoothSocket s) throws IOException {
		m_Input = new DataInputStream(new BufferedInputStream(s.getInputStream()));
		
		m_Output = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));

		// Both read methods check each frame's total length against this stream's buffer, so its
		// capacity caps the frames they accept.
		m_ByteIn = new BytesInputStream(
				256 + 4);

			
	}

	/**
	 * Takes milliseconds, since the read loops compare ReadTimeout with their count of 250 ms
	 * sleeps.
	 */
	public void setTimeouts(int readTimeout, int writeTimeout) {
		this.ReadTimeout = readTimeout;
		this.WriteTimeout = writeTimeout;
		
	}
}
