/*
 * Pairs a temperature and humidity reading with a Calendar timestamp.
 */
package com.drateren.bware.sensors

import java.util.Calendar

class SensorRecord(val dateTime:Calendar, val temperature : Float, val humidity : Float)
{

}
