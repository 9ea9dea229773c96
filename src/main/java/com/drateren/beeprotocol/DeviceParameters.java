/*
 * Loads a JSON array of parameter definitions into a list with Gson and turns a register number
 * into a BSettingRecord built from the matching definition's register, register count and name.
 * The typed overloads look the register up first, then pass the value to the record's matching put
 * method and return what that call returns.
 */
package com.drateren.beeprotocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class DeviceParameters {

	List<Parameter> parametersList;
	
	public DeviceParameters(InputStream inputStream)
	{
		Gson gson = new Gson();
		Type listType = new TypeToken<List<Parameter>>(){}.getType();
		
		parametersList = gson.fromJson(new JsonReader(new InputStreamReader(inputStream)), listType);
	}
	
	/**
	 * Scans the list in order, so with duplicate register numbers the first entry wins. Returns
	 * null when none matches, and the overloads below then throw NullPointerException.
	 */
	public BSettingRecord createSettingRecord(int registerId)
	{
		for(Parameter p: parametersList)
		{
			if(p.getRegister() == registerId)
			{
				return new BSettingRecord(p.getRegister(), p.getRegistersCount(), p.getName());
			}
		}
		return null;
	}
	public BSettingRecord createSettingRecord(int registerId, byte configValue)
	{
		return createSettingRecord(registerId).putByte(configValue);  
	}
	
	public BSettingRecord createSettingRecord(int registerId, short configValue)
	{
		return createSettingRecord(registerId).putShort(configValue);  
	}
	
	public BSettingRecord createSettingRecord(int registerId, int configValue)
	{
		return createSettingRecord(registerId).putInt(configValue);  
	}
	
	public BSettingRecord createSettingRecord(int registerId, String configValue)
	{
		return createSettingRecord(registerId).putString(configValue);  
	}
	
	public BSettingRecord createSettingRecord(int registerId, int[] configValues)
	{
		return createSettingRecord(registerId).putIntArray(configValues);  
	}
	
	public BSettingRecord createSettingRecord(int registerId, byte[] configValues)
	{
		return createSettingRecord(registerId).putBytes(configValues);  
	}
}
