/*
 * Timestamped temperature and weight reading, a separate type from gateway.HM6Record despite
 * identical fields.
 */
package com.drateren.bware.monitors

import java.util.Calendar

class HM6Record(val dateTime: Calendar,
                val temperature: Float,
                val weight: Float)
