/*
 * Reads an iBeacon frame from manufacturer data whose company id has been removed: type and length
 * bytes, a UUID from two big-endian longs, major, minor and a signed measured power, which
 * together take 23 bytes. A battery byte follows only when length is 24.
 */
package com.pridavel.BLE

import java.nio.ByteBuffer
import java.util.UUID

open class IBeaconAdvertisingElement(data: ByteArray) : BLEAdvertisingElement(data.count(), BLEADType.Manufacturer_Specific_Data, data) {
    val dataType: Byte
    val dataLength: Byte
    val proximityUUID: UUID
    val major: Short
    val minor: Short
    val measuredPower: Int
    val battery: Int

    init {
        var buffer = ByteBuffer.wrap(data);// JavaByte is signed
        dataType = buffer.get()
        dataLength = buffer.get()
        var firstLong: Long = buffer.getLong();
        var secondLong: Long = buffer.getLong();
        proximityUUID = UUID(firstLong, secondLong);
        major = buffer.getShort();
        minor = buffer.getShort();
        measuredPower = buffer.get().toInt();
        battery = if (length == 24) buffer.get().toInt() else -1;
    }
}
