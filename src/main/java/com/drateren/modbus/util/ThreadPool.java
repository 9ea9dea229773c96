package com.drateren.modbus.util;

public class ThreadPool
{
	private int m_Size;
	private LinkedQueue m_TaskPool;
	
	/**
	 * Create a thread pool which can process Runnable tasks
	 * 
	 * @param size Number of threads to have waiting to process tasks
	 */
	public ThreadPool( int size )
	{
		m_Size = size;
		m_TaskPool = new LinkedQueue();
		
		initPool();
	}
	
	public synchronized void execute( Runnable task )
	{
		try { m_TaskPool.put( task ); }
		catch( InterruptedException e ) { /* Ignore this exception */ }
	}
	
	protected void initPool()
	{
		// Starts exactly m_Size threads; a size of zero or less starts none, so queued tasks never
		// run.
		for( int i = m_Size; -- i >= 0; )
		{
			new PoolThread().start();
		}
	}
	
	private class PoolThread extends Thread
	{
		public void run()
		{
			while( true )
			{
				try
				{
					Runnable task = ( Runnable )m_TaskPool.take();
					task.run();
				}
				catch( Exception e )
				{
					// A failing task is only logged, so the worker thread keeps taking from the
					// queue.
					e.printStackTrace();
				}
			}
		}
	}
}
