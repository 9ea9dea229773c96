package com.drateren.modbus.util;

/**
 * What an Observer is told about; nothing in the app notifies one.
 */
public class Observable {
}
