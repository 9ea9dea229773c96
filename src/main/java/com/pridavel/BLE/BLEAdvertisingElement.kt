package com.pridavel.BLE

/**
 * One advertising data structure: its length byte, AD type and the data after the type byte.
 */
open class BLEAdvertisingElement(val length: Int, val type: BLEADType, val data: ByteArray)
