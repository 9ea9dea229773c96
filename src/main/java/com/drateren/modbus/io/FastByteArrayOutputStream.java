/*
 * Collects written bytes in a growable array that callers can read back through getBuffer, size
 * and toByteArray. Each write calls ensureCapacity first and then appends at count. reset only
 * zeroes count, so the array and its capacity are reused.
 */
package com.drateren.modbus.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class FastByteArrayOutputStream extends OutputStream {

	protected byte[] buf;
	protected int count;
	public static final int DEFAULT_SIZE = 512;

	public FastByteArrayOutputStream() {
		buf = new byte[DEFAULT_SIZE];
	}

	public FastByteArrayOutputStream(int size) {
		buf = new byte[size];
	}

	/**
	 * The given array becomes the buffer without a copy, and count starts at zero, so writes
	 * overwrite it from index 0 until growth swaps in a new array.
	 */
	public FastByteArrayOutputStream(byte buffer[]) {		
		buf = buffer;
	}

	public void reset() {
		count = 0;
	}

	public int size() {
		return count;
	}

	public byte[] toByteArray() {
		byte bytes[] = new byte[count];
		System.arraycopy(buf, 0, bytes, 0, count);
		return bytes;
	}

	/**
	 * Decodes the first count bytes with the platform default charset.
	 */
	public String toString() {
		return new String(buf, 0, count);
	}

	public String toString(String enc) throws UnsupportedEncodingException {
		return new String(buf, 0, count, enc);
	}

	public void close() {
	}

	public void write(byte bytes[], int off, int len) {
		ensureCapacity(count + len);
		System.arraycopy(bytes, off, buf, count, len);
		count += len;
	}

	public void write(int b) {
		ensureCapacity(count + 1);
		buf[count++] = (byte) b;
	}

	public void writeTo(OutputStream outputstream) throws IOException {
		outputstream.write(buf, 0, count);
	}
	public void write(byte[] b) throws IOException {
		this.write(b,0,b.length);
		
	}
	/**
	 * Grows to exactly minCapacity and copies only the count valid bytes; with 510 bytes used in a
	 * 512-byte buffer, a 4-byte write makes it 514 long.
	 */
	public final void ensureCapacity(int minCapacity) {
		if (minCapacity >= buf.length) {
			byte bytes[] = new byte[minCapacity];
			System.arraycopy(buf, 0, bytes, 0, count);
			buf = bytes;
		}
	}

	public void toByteArray(byte[] dst,int off)
	{
		if (off>=dst.length) throw new IndexOutOfBoundsException();
		if (count>dst.length) System.arraycopy(buf, off, dst, off, dst.length-off);
		else System.arraycopy(buf, off, dst, off, count-off);
	}
	public byte[] getBuffer()
	{
		return buf;
	}
}
