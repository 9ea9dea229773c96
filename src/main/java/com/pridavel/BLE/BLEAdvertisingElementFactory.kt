package com.pridavel.BLE

class BLEAdvertisingElementFactory {
    fun CreateAdvertisingElement(
        length: Int,
        type: BLEADType,
        data: ByteArray,
        manufacturerFactory: BLEAdvertisingManufacturerFactory,
        serviceDataFactory: BLEAdvertisingServiceDataFactory
    ): BLEAdvertisingElement {
        return when (type) {
            // Only an exact Service_Data match routes here; the parser never produces it for 0x16,
            // because the lookup returns the other entry sharing that code.
            BLEADType.Service_Data -> serviceDataFactory.createServiceDataElement(
                length,
                type,
                data
            )
            BLEADType.Manufacturer_Specific_Data -> {
                manufacturerFactory.createManufacturerElement(
                    length,
                    type,
                    data
                )
            }
            else -> {
                BLEAdvertisingElement(length, type, data);
            }
        }
    }
}
