package com.ralvelor.nfc.listeners;

/**
 * Called after each 64-byte SRAM block has been written.
 */
public interface WriteSRAMListener {
	/**
	 * Called on the writing thread, once per block and in order.
	 */
	public void onWriteSRAM();
}
