/*
 * Adds writing to a readable 16-bit register value.
 */
package com.drateren.modbus.procimg;

public interface Register extends InputRegister {
	public void setValue(int value);
}
