package com.ralvelor.nfc.listeners;

/**
 * Called after each 64-byte SRAM block has been read.
 */
public interface ReadSRAMListener {
	/**
	 * Called on the reading thread, once per block and in order.
	 */
	public void onReadSRAM();
}
