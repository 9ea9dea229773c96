package com.pridavel.BLE

class BLEAdvertisingDefaultManufacturerFactory : BLEAdvertisingManufacturerFactory {
    override fun createManufacturerElement(
        length: Int,
        type: BLEADType,
        data: ByteArray
    ): BLEAdvertisingElement {
        // Needs the two company-id bytes and at least 23 more, so every fixed read in
        // IBeaconAdvertisingElement stays in range; matched on the bytes 4C 00 02 then 15 or 16.
        if (data.size >= 25 && (data[0].equals(0x4C.toByte()) && data[1].equals(0x00.toByte()) && data[2].equals(0x02.toByte()) && (data[3].equals(
                0x15.toByte()
            ) || data[3].equals(
                0x16.toByte()
            )))
        ) {
            // Any other manufacturer payload falls through to the generic element. The element
            // reads from the type byte on, as a scan record's data for company 0x004C starts, so
            // the company id is left out.
            return IBeaconAdvertisingElement(data.copyOfRange(2, data.size))
        }

        return BLEAdvertisingElement(length, type, data)
    }
}
