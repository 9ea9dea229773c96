/*
 * Runs the NTAG I2C command layer against a simulated monitor behind a shadowed NfcA tag. It
 * checks product detection from version bytes and Modbus register transfers that need several
 * blocks.
 */
package com.ralvelor.nfc.reader;

import static org.junit.Assert.assertEquals;

import com.drateren.host.NfcMonitorTag;
import com.drateren.host.ShadowNfcA;
import com.drateren.host.SimulatedMonitor;
import com.drateren.modbus.facade.ModbusNfcMaster;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNfcA.class)
public class I2C_Enabled_CommandsTest {
    @Test
    public void theProductComesFromTheVersionBytes() throws Exception {
        I2C_Enabled_Commands i2c = I2C_Enabled_Commands.get(new NfcMonitorTag(new SimulatedMonitor("20001234", 0)::process).tag());
        i2c.connect();
        assertEquals(Ntag_Get_Version.Prod.NTAG_I2C_1k_Plus, i2c.getProduct());
        // The 2k and 2k Plus arrays differ only in byte 5, while the array giving Unknown differs
        // in several bytes.
        assertEquals(Ntag_Get_Version.Prod.NTAG_I2C_2k_Plus, new Ntag_Get_Version(new byte[]{0, 4, 4, 5, 2, 2, 0x15, 3}).Get_Product());
        assertEquals(Ntag_Get_Version.Prod.NTAG_I2C_2k, new Ntag_Get_Version(new byte[]{0, 4, 4, 5, 2, 1, 0x15, 3}).Get_Product());
        assertEquals(Ntag_Get_Version.Prod.Unknown, new Ntag_Get_Version(new byte[]{0, 4, 4, 2, 1, 0, 0x13, 3}).Get_Product());
    }

    @Test
    public void framesLongerThanTheSramGoThroughInSeveralBlocks() throws Exception {
        SimulatedMonitor monitor = new SimulatedMonitor("20001234", 0);
        I2C_Enabled_Commands i2c = I2C_Enabled_Commands.get(new NfcMonitorTag(monitor::process).tag());
        i2c.connect();
        ModbusNfcMaster master = new ModbusNfcMaster(i2c);
        Register[] written = new Register[30];
        for (int i = 0; i < written.length; i++) written[i] = new SimpleRegister(0x1000 + i);
        master.writeMultipleRegisters(0x300, written);
        // Register i lands at 0x300 + i, so the last of the 30, value 0x101D, is at 0x31D.
        assertEquals(0x101D, monitor.registers[0x31D]);

        Register[] read = master.readMultipleRegisters(0x2E2, 125);
        assertEquals(125, read.length);
        // Reading from 0x2E2, index 30 is address 0x300 and index 59 is 0x31D, both in the written
        // range. Index 124 is 0x35E, beyond that range, and reads 0xFFFF.
        assertEquals(0x1000, read[30].getValue());
        assertEquals(0x101D, read[59].getValue());
        assertEquals(0xFFFF, read[124].getValue());
    }
}
