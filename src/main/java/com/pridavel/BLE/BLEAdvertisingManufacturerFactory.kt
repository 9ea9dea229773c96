/*
 * Lets the parser swap how manufacturer specific data becomes an element.
 */
package com.pridavel.BLE

interface BLEAdvertisingManufacturerFactory {
    fun createManufacturerElement(
        length: Int,
        type: BLEADType,
        data: ByteArray
    ): BLEAdvertisingElement
}
