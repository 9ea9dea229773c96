/*
 * Hands a service data payload of at least 15 bytes that begins BC FF to
 * IB0003SHTDrateRenServiceData, since 15 bytes is what that element's fixed reads take. Any other
 * payload stays a plain BLEAdvertisingElement.
 */
package com.pridavel.BLE

class BLEAdvertisingDefaultServiceDataFactory : BLEAdvertisingServiceDataFactory {
    override fun createServiceDataElement(
        length: Int,
        type: BLEADType,
        data: ByteArray
    ): BLEAdvertisingElement {
        if (data.size >= 15 && (data[0].equals(0xBC.toByte()) && data[1].equals(0xFF.toByte()))) {
            return IB0003SHTDrateRenServiceData(length, type, data)
        }

        return BLEAdvertisingElement(length, type, data)
    }
}
