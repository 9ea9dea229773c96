package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

/**
 * Serial number held as two registers, each packing four 4-bit digits.
 */
public class DeviceSerialNumber {
	public final int SERIAL_NUMBER_LENGTH = 2;
	
	public Register[] Registers;
	
	public DeviceSerialNumber()
	{
		Registers = new Register[SERIAL_NUMBER_LENGTH];
	}
	
	/**
	 * Copies two registers starting at start and returns the index just past them; regs must hold
	 * at least start+2 entries.
	 */
	public int FromRegisters(Register[] regs, int start)
	{
		for(int i = 0; i<SERIAL_NUMBER_LENGTH; i++)
		{
			Registers[i] = regs[start++];
		}
		return start;
	}
	
	/**
	 * Each nibble becomes one character by adding 0x30, so nibbles 0-9 give '0'-'9' and 10-15 give
	 * ':' to '?'. Example: 0x1234 gives "1234".
	 */
	public String toStringIdentifier()
	{
		String deviceIdentifier = "";
			
		for(int i = 0; i<SERIAL_NUMBER_LENGTH; i++)
		{
			deviceIdentifier += String.format("%c%c%c%c", (char)((Registers[i].getValue() >> 12 & 0x0F) + 0x30),
					(char)((Registers[i].getValue() >> 8 & 0x0F) + 0x30), 
					(char)((Registers[i].getValue() >> 4 & 0x0F) + 0x30),
					(char)((Registers[i].getValue() & 0x0F) + 0x30)
					);  //ASCII
		}
		
		return deviceIdentifier;
	}
	
	/**
	 * Requires registers already filled, since it mutates them in place; reads four characters
	 * from the identifier.
	 */
	public Register[] FromStringIdentifier(String deviceIdentifier)
	{

		// Two characters per register
		for(int i = 0; i<SERIAL_NUMBER_LENGTH; i++)
		{
			// Shift binds tighter than minus and OR, so the first character is shifted before 0x30
			// is subtracted.
			Registers[i].setValue(((deviceIdentifier.charAt(i*2))<<8) - 0x30 | (deviceIdentifier.charAt(i*2+1) - 0x30) );
		}

		return Registers;
	}	
	
}
