/*
 * Decodes a shorter live record than Record, with weight and temperature only, leaving humidity,
 * battery and status at their defaults.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;
import com.drateren.utils.DateTimeUtils;

import java.util.Date;

public class NfcLiveRecord {
	public double Weight = 0xFFFF;
	public short Temperature = 0xFF;
	public byte Humidity = (byte)0xFF;
	public byte Battery = (byte)0xFF;
	public int Status = 0x00;
	
	public double WeightScaleFactor;
	
	public NfcLiveRecord(double weightScaleFactor)
	{
		this.WeightScaleFactor = weightScaleFactor;
	}
	
	public int FromRegisters(Register[] registers, int startIndex)
	{
		// Byte-swapped, then cast to short, so weight is signed: 0x18FC swaps to 0xFC18, which is
		// -1000, giving -100.0 with scale factor 10.
		Weight = (short)SwapBytes(registers[startIndex++].getValue())/WeightScaleFactor;
		Temperature = (byte)((registers[startIndex].getValue()&0xFF00)>>8);
		
		// Only the weight register is consumed, so this returns startIndex+1 although temperature
		// was read from that next register.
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
