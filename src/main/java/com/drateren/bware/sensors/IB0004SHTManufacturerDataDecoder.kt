/*
 * Derives temperature and humidity from the inherited major and minor values, using
 * word-over-65536 scaling.
 */
package com.drateren.bware.sensors

import com.pridavel.BLE.IBeaconAdvertisingElement

class IB0004SHTManufacturerDataDecoder(data: ByteArray) :
    IBeaconAdvertisingElement(data), IB000XSensorData {

    override val temperature : Float
    override val humidity : Float

    init {
        // The high byte is major's low byte. The low byte keeps only bits 14 and 15 of minor,
        // moved to bits 6 and 7.
        val temperatureData = (((major.toInt() and 0xFF).toShort().toInt() and 0xFF) shl 8) or
                (((minor.toInt() and 0x3FFF.inv()).toShort().toInt() shr 8) and 0xFF)

        temperature = (-46.85 + 175.72 * (temperatureData.toFloat()/65536.0)).toFloat()
        humidity = (-6.0 + 125 * ((major.toInt() and 0xFF00).toFloat()/65536.0)).toFloat()
    }
}
