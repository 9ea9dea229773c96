/*
 * Decodes a four-register record into weight, temperature, humidity, battery and a 24-bit status,
 * dividing weight by the scale factor given at construction.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;
import com.drateren.utils.DateTimeUtils;

import java.util.Date;

public class Record {
	public double Weight = 0xFFFF; //SwapBytes
	public short Temperature = 0xFF;
	public byte Humidity = (byte)0xFF;
	public byte Battery = (byte)0xFF;
	public int Status = 0x00;
	
	public double WeightScaleFactor;
	
	public Record(double weightScaleFactor)
	{
		this.WeightScaleFactor = weightScaleFactor;
	}
	
	public int FromRegisters(Register[] registers, int startIndex)
	{
		// Unlike NfcLiveRecord, the swapped weight stays unsigned, so 0xFC18 reads as 64536, not
		// -1000.
		Weight = SwapBytes(registers[startIndex++].getValue())/WeightScaleFactor;
		Temperature = (byte)((registers[startIndex].getValue()&0xFF00)>>8);
		Humidity = (byte)(registers[startIndex++].getValue()&0xFF);
		Battery = (byte)((registers[startIndex].getValue()&0xFF00)>>8);
		byte digitalInputsLow = (byte)(registers[startIndex++].getValue()&0x00FF);
		// The fourth register, byte-swapped, forms status bits 8 to 23 above the third register's
		// low byte: 0x3412 becomes 0x1234, shifted to 0x123400, and OR with a low byte of 0x05
		// gives 0x123405.
		Status = ((SwapBytes(registers[startIndex++].getValue())<<8 & 0xFFFF00) | (digitalInputsLow & 0xFF));
		
		// Four registers are consumed, so this returns startIndex+4.
		return startIndex;
	}
	

	@Override
	public String toString() {
		return String.format("W:%f, T:%d, H:%d, B:%d, S:%X \n", Weight, Temperature, Humidity, Battery, Status);
 	}

	public String toString(Date readingDateTime) {
		return String.format("%s W:%f, T:%d, H:%d, B:%d, S:%X \n", DateTimeUtils.ISO8601DateFormat.format(readingDateTime), Weight, Temperature, Humidity, Battery, Status);
	}
	
	public static int SwapBytes(int element)
	{
		return (  (0xFF&((byte)((element>>8)&0xFF)))  | ((0xFF&((byte)(element&0xFF))) << 8) )&0xFFFF;
	}	
}
