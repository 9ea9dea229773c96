/*
 * Callback interface: update receives the Observable and an accompanying argument.
 */
package com.drateren.modbus.util;

public interface Observer
{
    public void update(Observable o, Object arg);
}
