/*
 * Callback interface for a view that displays alarm records for a date range and an interval
 * index.
 */
package com.drateren.bware.alarms;

import com.drateren.database.HiveAlarmData;

import java.util.Calendar;
import java.util.List;

public interface IAlarmsViewer {
    public void displayAlarms(Calendar dateFrom, Calendar dateTo, List<HiveAlarmData> alarms, int intervalIndex);
}
