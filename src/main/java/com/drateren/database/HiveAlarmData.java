package com.drateren.database;

/**
 * One alarm reading of a scale (table hivealarms): the same columns, index and JSON as an
 * interval reading.
 */
public class HiveAlarmData extends HiveProfileData {
}
