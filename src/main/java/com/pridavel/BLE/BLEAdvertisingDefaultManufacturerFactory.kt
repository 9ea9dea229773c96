package com.pridavel.BLE

class BLEAdvertisingDefaultManufacturerFactory : BLEAdvertisingManufacturerFactory {
    override fun createManufacturerElement(
        length: Int,
        type: BLEADType,
        data: ByteArray
    ): BLEAdvertisingElement {
        // Needs at least 25 bytes so every fixed read in IBeaconAdvertisingElement stays in range;
        // matched on the bytes 4C 00 02 then 15 or 16.
        if (data.size >= 25 && (data[0].equals(0x4C.toByte()) && data[1].equals(0x00.toByte()) && data[2].equals(0x02.toByte()) && (data[3].equals(
                0x15.toByte()
            ) || data[3].equals(
                0x16.toByte()
            )))
        ) {
            // Any other manufacturer payload falls through to the generic element.
            return IBeaconAdvertisingElement(data)
        }

        return BLEAdvertisingElement(length, type, data)
    }
}
