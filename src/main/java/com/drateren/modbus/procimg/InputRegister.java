package com.drateren.modbus.procimg;

/**
 * A read-only 16-bit register; Register adds setValue.
 */
public interface InputRegister {
	public int getValue();

	/**
	 * The two bytes high byte first, or null while no value was set.
	 */
	public byte[] toBytes();
}
