package com.pridavel.BLE

import java.nio.ByteBuffer
import kotlin.text.Charsets

class IB0003SHTDrateRenServiceData(length: Int, type: BLEADType, data: ByteArray) : BLEAdvertisingElement(length, type, data){

    val serviceId : Short
    val macAddress : String

    // TODO: pobudować klasę abstrakcyjną BLEBatteryBeaconServiceData
    val battery: Int

    // TODO: pobudować klasę abstrakcyjną BLETemperatureServiceData
    val temperature : Double

    // TODO: pobudować klasę abstrakcyjną BLEHumidityServiceData
    val humidity : Double

    init {
        var buffer = ByteBuffer.wrap(data);
        serviceId = buffer.getShort();
        // The eight address bytes are turned into text as UTF-8, not formatted as hex.
        macAddress = String(byteArrayOf(buffer.get(),buffer.get(),buffer.get(),buffer.get(),buffer.get(),buffer.get(),buffer.get(),buffer.get(),),Charsets.UTF_8);
        // Sign-extended, so 0x80 to 0xFF give negative values.
        battery = (buffer.get()).toInt()
        // getShort is signed, so the raw value is masked to read 0x8000 or above as unsigned,
        // giving readings above the offset.
        temperature = -46.85 + 175.72 * ((buffer.getShort().toInt() and 0xFFFF) / 65536.0)
        humidity = -6 + 125 * ((buffer.getShort().toInt() and 0xFFFF) / 65536.0)
    }
}
