/*
 * Decodes a big-endian service-data payload of at least 11 bytes. It reads six address bytes, then
 * a humidity word, a temperature word and one battery byte; a shorter array throws on read.
 */
package com.drateren.bware.sensors

import java.nio.ByteBuffer

class IB0003SHTDrateRenServiceDataDecoder(data: ByteArray) : IB000XSensorData {

    override val temperature : Float
    override val humidity : Float
    override val battery : Int
    val macAddress : String

    init {
        val buffer = ByteBuffer.wrap(data)

        macAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
            buffer.get(), buffer.get(), buffer.get(),
            buffer.get(), buffer.get(), buffer.get())

        val high = buffer.get().toInt() and 0xFF;
        val low = buffer.get().toInt() and 0xFF;
        val humidityData = (high shl 8) or low

        val high2 = buffer.get().toInt() and 0xFF;
        val low2 = buffer.get().toInt() and 0xFF;

        val tempData = (high2 shl 8) or low2

        // Each word is scaled as its raw value over 65536; for example, tempData 32768 gives
        // -46.85 + 87.86 = 41.01.
        temperature = (-46.85 + 175.72 * (tempData.toFloat()/65536.0)).toFloat()
        humidity = (-6.0 + 125 * (humidityData.toFloat()/65536.0)).toFloat()

        // The byte is sign-extended, so 0xFF gives -1 and 0x80 gives -128.
        battery = buffer.get().toInt()
    }
}
