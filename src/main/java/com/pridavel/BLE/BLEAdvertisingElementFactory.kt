/*
 * Routes one parsed advertising structure by its type: service data goes to the service data
 * factory, manufacturer specific data goes to the manufacturer factory, and every other type
 * becomes a plain BLEAdvertisingElement. The factories are passed in on each call, so one instance
 * can serve whatever factories a parser was built with.
 */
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
            // The lookup returns Service_Data___16_bit_UUID for 0x16, the other entry sharing that
            // code, so both route here.
            BLEADType.Service_Data, BLEADType.Service_Data___16_bit_UUID -> serviceDataFactory.createServiceDataElement(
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
