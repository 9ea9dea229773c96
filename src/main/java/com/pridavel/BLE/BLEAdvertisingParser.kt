/*
 * Splits a raw advertising payload into length, type and data structures and builds one element
 * per structure, using the two factories given at construction.
 */
package com.pridavel.BLE

class BLEAdvertisingParser(
    val manufacturerFactory: BLEAdvertisingManufacturerFactory = BLEAdvertisingDefaultManufacturerFactory(),
    val serviceDataFactory: BLEAdvertisingServiceDataFactory = BLEAdvertisingDefaultServiceDataFactory()
) {
    fun parse(payload: ByteArray): List<BLEAdvertisingElement> {
        var list: MutableList<BLEAdvertisingElement> = mutableListOf()
        var factory = BLEAdvertisingElementFactory()
        var i: Int = 0

        while (i < payload.count()) {
            var len = payload[i].toInt() and 0xFF
            // A zero length, or a structure that runs past the last byte, ends parsing, and the
            // elements found so far are still returned. For example, with the bytes 02 01 06 00:
            // at i=0, len=2 and 0+2<4, so data is [06]; i then becomes 3, where len 0 stops the
            // loop.
            if (len == 0 || i + len >= payload.count()) {
                break
            }
            var type = BLEADType.valueOf(payload[i + 1])
            list.add(
                factory.CreateAdvertisingElement(
                    len,
                    type,
                    payload.copyOfRange(i + 2, i + 2 + len - 1),
                    manufacturerFactory,
                    serviceDataFactory
                )
            )
            i += len + 1
        }

        return list
    }
}
