/*
 * Holds one device setting as an address, a name and a fixed number of registers, and converts
 * values into and out of those registers. Numeric put and get methods pass each 16-bit word
 * through Record.SwapBytes. Strings are packed two characters per register, high byte first. The
 * register count set at construction decides how many registers putString fills and whether putInt
 * and getInt use one register or two.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

public class BSettingRecord {
    public Register[] Registers;
    public int Address;
    public String Name;

    /**
     * Every slot gets a new register here, so no slot is null before a put.
     */
    public BSettingRecord(int address, int numberOfRegisters, String name) {
        Address = address;
        Name = name;
        Registers = new Register[numberOfRegisters];

        for(int i = 0; i < numberOfRegisters; ++i) {
            Registers[i] = new SimpleRegister();
        }
    }

    /**
     * Writes one register per int, from register 0 upward, so the array must not be longer than
     * the register count.
     */
    public BSettingRecord putIntArray(int[] intArray) {
        for(int i = 0; i < intArray.length; ++i) {
            Registers[i] = new SimpleRegister(intArray[i]);
        }

        return this;
    }


    /**
     * Pairs bytes into registers with the first byte high; an odd trailing byte is not written.
     */
    public BSettingRecord putBytes(byte[] bytes) {
        int i = 0;
        while (i < bytes.length / 2) {
            Registers[i] = new SimpleRegister(bytes[i * 2], bytes[i * 2 + 1]);
            ++i;
        }

        return this;
    }


    public BSettingRecord putString(String str) {
        int i = 0;
        while (i < Registers.length) {
            // Characters past the end of the string become zero bytes, and each char keeps only
            // its low 8 bits. For example, a 3-register record given "AB" holds 'A', 'B' and then
            // four zero bytes.
            byte highByte = (byte)(i * 2 < str.length() ? str.charAt(i * 2) : 0);
            byte lowByte = (byte)(i * 2 + 1 < str.length() ? str.charAt(i * 2 + 1) : 0);

            Registers[i] = new SimpleRegister(highByte, lowByte);

            ++i;
        }

        return this;
    }

    public BSettingRecord putByte(byte value) {
        Registers[0] = new SimpleRegister(Record.SwapBytes(value));

        return this;
    }

    public BSettingRecord putInt(int value) {
        // With two registers, the low 16 bits go to register 0 and the high 16 bits to register 1;
        // with any other count only the low 16 bits are stored.
        if (Registers.length == 2) {
            Registers[0] = new SimpleRegister(Record.SwapBytes(value));
            Registers[1] = new SimpleRegister(Record.SwapBytes(value >> 16));
        }
        else {
            Registers[0] = new SimpleRegister(Record.SwapBytes(value));
        }

        return this;
    }


    public BSettingRecord putShort(short value) {
        Registers[0] = new SimpleRegister(Record.SwapBytes(value));

        return this;
    }


    public int getInt() {
        int valueToReturn = Record.SwapBytes(Registers[0].getValue());

        if (Registers.length == 2) {
            // Register 1 supplies the upper 16 bits, in the same split that putInt uses.
            valueToReturn |= (Record.SwapBytes(Registers[1].getValue()) << 16);
        }

        return valueToReturn;
    }

    public byte getByte() {
        return (byte)(Record.SwapBytes(Registers[0].getValue()) & 0xFF);
    }


    public short getShort() {
        return (short)Record.SwapBytes(Registers[0].getValue());
    }


    /**
     * Decodes two characters per register, high byte first. A null register shows as "??", and
     * zero padding stays in the result as NUL characters.
     */
    public String getString() {
        String value = "";

        for(int i = 0; i < Registers.length; ++i) {
            if (Registers[i] != null) {
                value += String.format("%c%c", (char)((Registers[i].getValue() >> 8) & 0xFF), (char)(Registers[i].getValue() & 0xFF));
            }
            else {
                value += "??";
            }
        }

        return value;
    }



    /**
     * Returns false as soon as the array, any register, or any register's bytes are null.
     */
    public boolean hasValue() {
        if (Registers == null) return false;

        for (int i = 0; i < Registers.length; ++i) {
            if (Registers[i] == null) return false;

            if (Registers[i].toBytes() == null) return false;
        }

        return true;
    }
}
