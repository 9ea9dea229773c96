package com.drateren.modbus.io;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A DataInput over a reusable byte buffer: reset(data, length) loads a frame, reset() goes back to
 * its start.
 */
public class BytesInputStream extends DataInputStream {
	private final Buffer m_Buffer;

	public BytesInputStream(int size) {
		super(new Buffer(new byte[size]));
		// The stream given to super is kept with its own type so load and reset can reach its
		// fields.
		m_Buffer = (Buffer) in;
	}

	public byte[] getBuffer() {
		return m_Buffer.data();
	}

	public void reset(byte[] data, int length) {
		m_Buffer.load(data, length);
	}

	public void reset() {
		m_Buffer.reset();
	}

	private static class Buffer extends ByteArrayInputStream {
		Buffer(byte[] data) {
			super(data);
		}

		byte[] data() {
			return buf;
		}

		void load(byte[] data, int length) {
			// The caller's array is used as is; count limits reads to length bytes and mark 0
			// makes reset() go back to the start.
			buf = data;
			pos = 0;
			mark = 0;
			count = length;
		}
	}
}
