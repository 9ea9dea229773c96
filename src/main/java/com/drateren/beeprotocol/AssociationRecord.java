package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

/**
 * A device associated with a collector: serial number (2 registers), then long address (4).
 */
public class AssociationRecord {
    public static final int LENGTH = 6;

    public DeviceSerialNumber DeviceSerialNumber = new DeviceSerialNumber();
    public DeviceLongAddress DeviceLongAddress = new DeviceLongAddress();

    /**
     * Returns the index just past the record, offset plus LENGTH, so records can be read back to
     * back.
     */
    public int FromRegisters(Register[] regs, int offset) {
        offset = DeviceSerialNumber.FromRegisters(regs, offset);
        return DeviceLongAddress.FromRegisters(regs, offset);
    }
}
