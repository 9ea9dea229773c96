/*
 * Reply to function 15, built on WriteSingleRegisterResponse with only the function code changed.
 */
package com.drateren.modbus.msg;

import com.drateren.modbus.Modbus;

/**
 * Data: reference, coil count.
 */
public class WriteMultipleCoilsResponse extends WriteSingleRegisterResponse {
	public WriteMultipleCoilsResponse() {
		super(Modbus.WRITE_MULTIPLE_COILS);
	}
}
