/*
 * Declares the operations a device reader offers over Modbus: session login and end, clock,
 * identity and password access, scale and profile reads, event, association, RF-monitor and
 * parameter reads, and raw register reads and writes. Ten methods declare ModbusException and
 * getLiveData declares Exception, while the others declare none.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.ModbusException;
import com.drateren.modbus.procimg.Register;

import java.util.Calendar;
import java.util.List;

public interface IBReader {
	public boolean login(int password) throws ModbusException;
	public DeviceSerialNumber readDeviceId() throws ModbusException;
	public Calendar getDateTime() throws ModbusException;
	public void setDateTime(Calendar newTime) throws ModbusException;
	public boolean setPassword(int newPassword) throws ModbusException;
	public int readBuildNumber();
	public double readScaleFactor();
	public boolean tareScale();
	public int startReadRawProfile();
	public void startReadFrom(Calendar startDateTime);
	/**
	 * Returns day records for the range from fromDate to toDate on the device given by
	 * deviceSerialNumber.
	 */
	public List<DayRecord> readProfile(DeviceSerialNumber deviceSerialNumber, Calendar fromDate, Calendar toDate)  throws ModbusException;
	public Record getLiveData() throws Exception;
	public void suspendRecording(int duration);
	public Register[] readMultipleRegisters(int startRegisterAddress, int registerCount);
	public boolean writeMultipleRegisters(int startRegisterAddress, Register[] r);
	public void cancelRead();
	public void endSession() throws ModbusException;
	public BRFMonitorStats readRfMonitorStats(DeviceSerialNumber deviceSerialNumber) throws ModbusException;
	
	List<BEventRecord> readEvents(DeviceSerialNumber deviceSerialNumber) throws ModbusException;
	public List<AssociationRecord> readAssociationList() throws ModbusException;
	public List<ParameterValue> readParameters(DeviceSerialNumber DeviceSerialNumber, List<Parameter> parameters); 
 	
}
