/*
 * Moves Modbus frames between message objects and the reader's SRAM, always in polling mode with
 * the same timeout. writeMessage serializes a message into a byte array and hands it to writeSRAM.
 * The read methods fetch a frame, choose the message class from its function code byte and let
 * that class parse the whole frame. Every failure, an unknown function code included, is rethrown
 * as ModbusIOException with a fixed message.
 */
package com.drateren.modbus.io;

import com.drateren.modbus.ModbusIOException;
import com.drateren.modbus.msg.ModbusMessage;
import com.drateren.modbus.msg.ModbusRequest;
import com.drateren.modbus.msg.ModbusResponse;
import com.drateren.modbus.util.ModbusUtil;
import com.ralvelor.nfc.reader.I2C_Enabled_Commands;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Modbus/TCP frames through the 64-byte NTAG SRAM: a frame goes out from its first byte in as many
 * blocks as it needs (the last one zero padded); an incoming frame is read block by block until the
 * length field of its header is covered.
 */
public class ModbusNfcTransport implements ModbusTransport {
	private static final int TIMEOUT = 1000;
	private final I2C_Enabled_Commands m_Reader;

	public ModbusNfcTransport(I2C_Enabled_Commands reader) {
		m_Reader = reader;
	}

	public void close() throws IOException {
		m_Reader.close();
	}

	public void writeMessage(ModbusMessage msg) throws ModbusIOException {
		try {
			ByteArrayOutputStream frame = new ByteArrayOutputStream();
			msg.writeTo(new DataOutputStream(frame));
			m_Reader.writeSRAM(frame.toByteArray(), I2C_Enabled_Commands.R_W_Methods.Polling_Mode, TIMEOUT, null);
		} catch (Exception ex) {
			throw new ModbusIOException("I/O exception - failed to write.");
		}
	}

	public ModbusRequest readRequest() throws ModbusIOException {
		try {
			byte[] frame = readFrame();
			// Byte 7 is the function code: it follows two bytes each of transaction id, protocol
			// id and length, then the unit id. The parser then reads the frame again from its
			// start.
			ModbusRequest req = ModbusRequest.createModbusRequest(frame[7] & 0xFF);
			req.readFrom(new DataInputStream(new ByteArrayInputStream(frame)));
			return req;
		} catch (Exception ex) {
			throw new ModbusIOException("I/O exception - failed to read.");
		}
	}

	public ModbusResponse readResponse() throws ModbusIOException {
		try {
			byte[] frame = readFrame();
			ModbusResponse res = ModbusResponse.createModbusResponse(frame[7] & 0xFF);
			res.readFrom(new DataInputStream(new ByteArrayInputStream(frame)));
			return res;
		} catch (Exception ex) {
			throw new ModbusIOException("I/O exception - failed to read.");
		}
	}

	private byte[] readFrame() throws Exception {
		byte[] first = m_Reader.readSRAM(1, I2C_Enabled_Commands.R_W_Methods.Polling_Mode, TIMEOUT, null);
		// The value at offset 4 is the length field, which counts from the unit id on. Adding the
		// six header bytes before it gives the whole frame, so a length of 6 means 12 bytes.
		int length = ModbusUtil.registerToShort(first, 4) + 6;
		// Rounds the buffer up to whole 64-byte blocks, starting with the first block: 70 bytes
		// gives 128.
		byte[] frame = Arrays.copyOf(first, (length + 63) / 64 * 64);
		if (length > 64) {
			// Counts the blocks still needed after the first. For 70 bytes that is (70 - 1) / 64 =
			// 1, and for 129 bytes it is 2. They are copied in from offset 64 on.
			byte[] rest = m_Reader.readSRAM((length - 1) / 64, I2C_Enabled_Commands.R_W_Methods.Polling_Mode, TIMEOUT, null);
			System.arraycopy(rest, 0, frame, 64, rest.length);
		}
		return frame;
	}

	/**
	 * Gives upper-case hex, two digits per byte with no separator: {0x0A, 0xFF} gives 0AFF.
	 */
	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) sb.append(String.format("%02X", b));
		return sb.toString();
	}
}
