/*
 * Holds a device long address as four registers copied from a larger array, and renders it as a
 * hex string or sets it from one.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;

public class DeviceLongAddress {
    public final int LONG_ADDRES_LENGTH = 4;
    public Register[] Registers = new Register[LONG_ADDRES_LENGTH];

    /**
     * Stores references to the caller's registers, not copies, and returns offset + 4.
     */
    public int FromRegisters(Register[] regs, int offset) {
        for(int i = 0; i < LONG_ADDRES_LENGTH; ++i, ++offset) {
            Registers[i] = regs[offset];
        }

        return offset;
    }

    public String toStringIdentifier() {
        String str = "";

        for(int i = 0; i < LONG_ADDRES_LENGTH; ++i) {
            // Each register prints as at least two lowercase hex digits.
            str += String.format("%02x", Registers[i].getValue());
        }

        return str;
    }

    /**
     * Reads two hex characters per register into the existing registers, so FromRegisters must
     * have filled them first; for example, "0a1bff00" sets the values 0x0A, 0x1B, 0xFF and 0x00.
     */
    public Register[] FromStringIdentifier(String strIdentifier) {
        for(int i = 0; i < LONG_ADDRES_LENGTH; ++i) {
            Registers[i].setValue((Character.digit(strIdentifier.charAt(i * 2), 16) << 4) | Character.digit(strIdentifier.charAt(i * 2 + 1), 16));
        }

        return Registers;
    }
}
