package com.pridavel.BLE

/**
 * Lets the parser swap how service data becomes an element.
 */
interface BLEAdvertisingServiceDataFactory {
    fun createServiceDataElement(length: Int, type: BLEADType, data: ByteArray): BLEAdvertisingElement
}
