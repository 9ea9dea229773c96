package com.drateren.modbus;

/**
 * ModbusException - exception thrown by the library.
 */


public class ModbusException extends Exception {
	/**
	 * Catching this type also catches the IO and slave subclasses.
	 */
	public ModbusException () {
	}// ModbusException
	
	public ModbusException (String message) {
		super(message);
	}// ModbusException
}
