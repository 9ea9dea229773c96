/*
 * Holds a set of register values as plain public fields, with no logic.
 */
package com.ralvelor.nfc.reader;

public class Ntag_I2C_Plus_Registers {
	public boolean sram_prot;
	public boolean k2Prot;
	public int authlim;
	public int auth0;
	public boolean nfcDisSec1;
	public boolean nfcProt;
	public int i2CProt;
}
