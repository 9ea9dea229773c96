/*
 * Checks, byte for byte, how requests are encoded as Modbus TCP frames and how responses are
 * decoded. Each frame starts with the standard header: a two-byte transaction ID, a two-byte
 * protocol ID, and a two-byte length counting the bytes after it. Then come one unit ID byte, the
 * function code and its data.
 */
package com.drateren.modbus.msg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ModbusMessageTest {
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    static byte[] frame(ModbusMessage message) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        message.writeTo(new DataOutputStream(out));
        return out.toByteArray();
    }

    static ModbusResponse response(int... frame) throws IOException {
        // Index 7 of a TCP frame is the function code, which picks the response class before the
        // whole frame is read.
        ModbusResponse response = ModbusResponse.createModbusResponse(frame[7]);
        response.readFrom(new DataInputStream(new ByteArrayInputStream(bytes(frame))));
        return response;
    }

    @Test
    public void requestsAreWrittenAsModbusTcpFrames() throws IOException {
        ReadMultipleRegistersRequest read = new ReadMultipleRegistersRequest();
        read.setReference(0x0400);
        read.setWordCount(125);
        read.setTransactionID(7);
        // Length 6 covers the unit, function 3, the reference 0x0400 as 4,0 and the count 125.
        assertArrayEquals(bytes(0, 7, 0, 0, 0, 6, 0, 3, 4, 0, 0, 125), frame(read));
        WriteMultipleRegistersRequest write = new WriteMultipleRegistersRequest();
        write.setReference(0x3E);
        write.setRegisters(new Register[]{new SimpleRegister(0x2823), new SimpleRegister(0x0A00)});
        write.setTransactionID(0x102);
        // Length 11 = unit 1 + function 1 + reference 2 + count 2 + byte count 1 + four register
        // bytes.
        assertArrayEquals(bytes(1, 2, 0, 0, 0, 11, 0, 16, 0, 0x3E, 0, 2, 4, 0x28, 0x23, 0x0A, 0), frame(write));
    }

    @Test
    public void responsesAreReadByTheirFunctionCode() throws IOException {
        Register[] regs = ((ReadMultipleRegistersResponse) response(0, 7, 0, 0, 0, 7, 0, 3, 4, 0x12, 0x34, 0xAB, 0xCD)).getRegisters();
        assertEquals(2, regs.length);
        assertEquals(0x1234, regs[0].getValue());
        assertEquals(0xABCD, regs[1].getValue());
        // Function 0x83 is function 3 with its high bit set, the Modbus exception reply, which
        // here carries exception code 2.
        assertEquals(2, ((ExceptionResponse) response(0, 7, 0, 0, 0, 3, 0, 0x83, 2)).getExceptionCode());
    }
}
