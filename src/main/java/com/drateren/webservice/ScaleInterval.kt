/*
 * Mutable record of an id, a time string, four Double readings and an Int status, all defaulting
 * to null or zero.
 */
package com.drateren.webservice

class ScaleInterval {
    var scaleId: String? = null
    var dateTime: String? = null
    var weight: Double = 0.toDouble()
    var temperature: Double = 0.toDouble()
    var humidity: Double = 0.toDouble()
    var battery: Double = 0.toDouble()
    var status: Int = 0
}
