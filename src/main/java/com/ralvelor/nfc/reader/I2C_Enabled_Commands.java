package com.ralvelor.nfc.reader;

import android.nfc.Tag;
import android.nfc.tech.NfcA;

import com.ralvelor.nfc.listeners.ReadSRAMListener;
import com.ralvelor.nfc.listeners.WriteSRAMListener;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeoutException;

/**
 * NTAG I2C commands over NfcA. In pass-through mode the 64-byte SRAM sits at pages 0xF0-0xFF (sector
 * 0 on the plus, sector 1 on NTAG I2C 1k/2k); the session registers sit at page 0xEC of sector 0 on
 * the plus, 0xF8 of sector 3 otherwise. NS_REG tells when the I2C side has filled the SRAM
 * (SRAM_I2C_READY) and whether it still holds a block written from NFC (SRAM_RF_READY).
 */
public class I2C_Enabled_Commands {
	public enum R_W_Methods {
		/**
		 * The only mode: NS_REG is polled before each block.
		 */
		Polling_Mode
	}

	private static final byte GET_VERSION = 0x60;
	private static final byte READ = 0x30;
	private static final byte WRITE = (byte) 0xA2;
	private static final byte FAST_READ = 0x3A;
	private static final byte SECTOR_SELECT = (byte) 0xC2;
	private static final int SRAM_PAGE = 0xF0;
	private static final int NS_REG = 6;
	private static final int SRAM_I2C_READY = 0x10;
	private static final int SRAM_RF_READY = 0x08;
	/**
	 * The sleep between NS_REG polls in waitFor, in ms.
	 */
	private static final int POLL_MS = 5;

	private final NfcA m_NfcA;
	private Ntag_Get_Version.Prod m_Product;
	private int m_Sector;

	private I2C_Enabled_Commands(NfcA nfcA) {
		m_NfcA = nfcA;
	}

	/**
	 * Null when the tag has no NfcA technology.
	 */
	public static I2C_Enabled_Commands get(Tag tag) {
		NfcA nfcA = NfcA.get(tag);
		return nfcA == null ? null : new I2C_Enabled_Commands(nfcA);
	}

	public void connect() throws IOException {
		m_NfcA.connect();
		// The tag is taken to be in sector 0 after connect, and sectorSelect relies on this.
		m_Sector = 0;
	}

	public void close() throws IOException {
		m_NfcA.close();
	}

	public boolean isConnected() {
		return m_NfcA.isConnected();
	}

	public Ntag_Get_Version.Prod getProduct() throws IOException {
		if (m_Product == null) {
			// Asked of the tag once per object, then cached.
			m_Product = new Ntag_Get_Version(m_NfcA.transceive(new byte[] {GET_VERSION})).Get_Product();
		}
		return m_Product;
	}

	/**
	 * NC_REG, LAST_NDEF_BLOCK, SRAM_MIRROR_BLOCK, WDT_LS, WDT_MS, I2C_CLOCK_STR, NS_REG, RFU.
	 */
	public byte[] getSessionRegisters() throws IOException {
		boolean plus = isPlus();
		sectorSelect(plus ? 0 : 3);
		// READ returns four pages (16 bytes); only the first 8 hold the session registers.
		return Arrays.copyOf(m_NfcA.transceive(new byte[] {READ, (byte) (plus ? 0xEC : 0xF8)}), 8);
	}

	/**
	 * Reads the given number of blocks, each once the I2C side has filled the SRAM; timeout is the
	 * wait allowed per block in ms.
	 */
	public byte[] readSRAM(int blocks, R_W_Methods method, int timeout, ReadSRAMListener listener) throws IOException, TimeoutException, InterruptedException {
		byte[] data = new byte[blocks * 64];
		for (int i = 0; i < blocks; i++) {
			waitFor(SRAM_I2C_READY, true, timeout);
			// waitFor may have left the tag on the register sector, so the SRAM sector is selected
			// again.
			sectorSelect(isPlus() ? 0 : 1);
			// FAST_READ of pages 0xF0..0xFF returns 16 pages, which is 64 bytes.
			System.arraycopy(m_NfcA.transceive(new byte[] {FAST_READ, (byte) SRAM_PAGE, (byte) 0xFF}), 0, data, i * 64, 64);
			if (listener != null) listener.onReadSRAM();
		}
		return data;
	}

	/**
	 * Writes the data in 64-byte blocks (the last one zero padded), each once the I2C side has taken
	 * the previous one; timeout is the wait allowed per block in ms.
	 */
	public void writeSRAM(byte[] data, R_W_Methods method, int timeout, WriteSRAMListener listener) throws IOException, TimeoutException, InterruptedException {
		for (int offset = 0; offset < data.length; offset += 64) {
			// Waits until the I2C side has taken the previous block.
			waitFor(SRAM_RF_READY, false, timeout);
			sectorSelect(isPlus() ? 0 : 1);
			// copyOfRange pads past the end with zeros: 100 bytes give a second block of 36 bytes
			// plus 28 zeros.
			byte[] block = Arrays.copyOfRange(data, offset, offset + 64);
			// WRITE takes one 4-byte page, so each block needs 16 writes.
			for (int p = 0; p < 16; p++) {
				m_NfcA.transceive(new byte[] {WRITE, (byte) (SRAM_PAGE + p), block[p * 4], block[p * 4 + 1], block[p * 4 + 2], block[p * 4 + 3]});
			}
			if (listener != null) listener.onWriteSRAM();
		}
	}

	private boolean isPlus() throws IOException {
		return getProduct() == Ntag_Get_Version.Prod.NTAG_I2C_1k_Plus || getProduct() == Ntag_Get_Version.Prod.NTAG_I2C_2k_Plus;
	}

	private void waitFor(int flag, boolean set, int timeout) throws IOException, TimeoutException, InterruptedException {
		// Loops until the flag state matches set; the timeout counts sleeps, not clock time.
		for (int waited = 0; ((getSessionRegisters()[NS_REG] & flag) != 0) != set; waited += POLL_MS) {
			if (waited >= timeout) throw new TimeoutException("SRAM not ready");
			Thread.sleep(POLL_MS);
		}
	}

	/**
	 * Two steps; the tag acknowledges the second one by staying silent, which ends the transceive
	 * with an IOException.
	 */
	private void sectorSelect(int sector) throws IOException {
		// Both steps are skipped when already on the sector, so m_Sector must match the tag.
		if (sector == m_Sector) return;
		m_NfcA.transceive(new byte[] {SECTOR_SELECT, (byte) 0xFF});
		try {
			m_NfcA.transceive(new byte[] {(byte) sector, 0, 0, 0});
		} catch (IOException passiveAck) {
		}
		// Updated after the second step, including when that step ended in the expected exception.
		m_Sector = sector;
	}
}
