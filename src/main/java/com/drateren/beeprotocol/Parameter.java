/*
 * Holds one parameter definition as Gson fills it from JSON, matching keys to these field names,
 * with plain getters and setters. DeviceParameters uses the register, register count and name.
 */
package com.drateren.beeprotocol;

public class Parameter
{
	String Name;
	
	String Description;
	int Register;
	int RegistersCount; 
	String Type;
	String AccessType;
	String ConfigurableBy;
	int Monitor;
	int Collector;

	
	
	public int getCollector() {
		return Collector;
	}
	public void setCollector(int collector) {
		Collector = collector;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getRegister() {
		return Register;
	}
	public void setRegister(int register) {
		Register = register;
	}
	
	/**
	 * A count missing from the JSON or given as 0 becomes 1 here, and the 1 is written back to the
	 * field, so later reads also see 1.
	 */
	public int getRegistersCount() {
		if(RegistersCount==0)
			RegistersCount=1;
		
		return RegistersCount;
	}
	public void setRegistersCount(int registersCount) {
		RegistersCount = registersCount;
	}
	
	public String getType() {
		return Type;
	}
	public void setType(String type) {
		Type = type;
	}
	public String getAccessType() {
		return AccessType;
	}
	public void setAccessType(String accessType) {
		AccessType = accessType;
	}
	public String getConfigurableBy() {
		return ConfigurableBy;
	}
	public void setConfigurableBy(String configurableBy) {
		ConfigurableBy = configurableBy;
	}
	public int getMonitor() {
		return Monitor;
	}
	public void setMonitor(int monitor) {
		Monitor = monitor;
	}	
}
