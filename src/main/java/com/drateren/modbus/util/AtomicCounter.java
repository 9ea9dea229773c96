/*
 * Synchronized counter whose increment returns the new value under the object lock.
 */
package com.drateren.modbus.util;

public class AtomicCounter
{
	private int m_Value;
	
	public AtomicCounter()
	{
		m_Value = 0;
	}
	
	public AtomicCounter( int initalValue )
	{
		m_Value = initalValue;
	}
	
	public synchronized int increment()
	{
		// At 65533 the next increment returns 1, since zero is skipped.
		if( m_Value == 65533 ) // Wrap around so the value never exceeds 65533
		{
			m_Value = 0;
		}
		
		return ++m_Value;
	}
	
	public synchronized int get()
	{
		return m_Value;
	}
    
}
