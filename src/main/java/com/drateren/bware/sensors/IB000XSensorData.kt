/*
 * Readings that updateData accepts from either decoder.
 */
package com.drateren.bware.sensors

interface IB000XSensorData {

    val temperature : Float
    val humidity : Float
    val battery : Int
}
