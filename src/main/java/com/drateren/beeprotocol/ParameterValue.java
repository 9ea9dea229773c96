/*
 * Pairs a register number and name with its value kept as an unparsed string, the element type
 * that readParameters in IBReader returns.
 */
package com.drateren.beeprotocol;

public class ParameterValue {
	
	
	int Register;
	String Name;
	String RawValue;

	public int getRegister() {
		return Register;
	}
	public void setRegister(int register) {
		Register = register;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getRawValue() {
		return RawValue;
	}
	public void setRawValue(String rawValue) {
		RawValue = rawValue;
	}	
}
