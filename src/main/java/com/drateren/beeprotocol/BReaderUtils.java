/*
 * Converts between Modbus register arrays and bytes, treating each register as two bytes with the
 * high byte first. Record classes decode fields from the buffer form and write them back through
 * the register form.
 */
package com.drateren.beeprotocol;

import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class BReaderUtils {
    /**
     * Allocates two bytes per register and rewinds to position 0 so callers read from the first
     * byte; a register holding 0x1234 becomes the bytes 0x12, 0x34.
     */
    public static ByteBuffer createByteBufferFromRegisters(Register[] registers) {
        ByteBuffer b = ByteBuffer.allocate(registers.length * 2);

        for (Register register : registers) {
            b.putShort((short)(register.getValue() & 0xFFFF));
        }

        ((Buffer) b).position(0);

        return b;
    }

    public static byte[] createByteArrayFromRegisters(Register[] registers) {
        return createByteBufferFromRegisters(registers).array();
    }

    private static DataInputStream createDataInputStreamFromRegisters(Register[] registers) {
        return new DataInputStream(new ByteArrayInputStream(createByteArrayFromRegisters(registers)));
    }


    public static Register[] createRegistersFromBytes(byte[] data) {
        // Rounds up, so 5 bytes give 3 registers.
        Register[] regs = new Register[data.length / 2 + (data.length % 2)];

        int i;
        for (i = 0 ; i + 1 < data.length; i+=2) {
            regs[i/2] = new SimpleRegister(data[i], data[i + 1]);
        }
        // An odd trailing byte goes into the last register, padded with zero
        if (data.length % 2 == 1) {
            regs[data.length / 2] = new SimpleRegister(data[i], (byte) 0);
        }

        return regs;
    }


    /**
     * Uses the whole backing array, whatever the buffer's position or limit.
     */
    public static Register[] createRegistersFromByteBuffer(ByteBuffer b) {
        return createRegistersFromBytes(b.array());
    }
}
