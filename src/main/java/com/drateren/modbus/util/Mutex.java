/*
 * Non-reentrant lock built on the object's monitor. The inuse_ flag records ownership: acquire
 * blocks until it clears, attempt waits up to a timeout, and release clears it and wakes one
 * waiter. A holder calling acquire again waits on itself.
 */
package com.drateren.modbus.util;

public class Mutex
{
    protected boolean inuse_ = false;

    /** Acquire the lock */
    public void acquire() throws InterruptedException
    {
        // An already-interrupted thread fails here before taking the monitor or waiting.
        if (Thread.interrupted()) throw new InterruptedException();
        synchronized (this)
        {
            try
            {
                // Loops because a woken thread may find the flag set again by another thread, or
                // wake spuriously.
                while (inuse_)
                {
                    wait();
                }
                inuse_ = true;
            }
            catch (InterruptedException ex)
            {
                // Passes the wakeup on, since this thread may have received a release's single
                // notify before being interrupted.
                notify();
                throw ex;
            }
        }
    }

    /** Release the lock */
    public synchronized void release()
    {
        inuse_ = false;
        notify();
    }

    /**
     * Wait (up to a maximum of timeout milliseconds) to acquire
     */
    public boolean attempt(long timeout) throws InterruptedException
    {
        if (Thread.interrupted()) throw new InterruptedException();
        synchronized (this)
        {
            if (!inuse_)
            {
                inuse_ = true;
                return true;
            }
            else if (timeout <= 0)
            {
                // A non-positive timeout only polls.
                return false;
            }
            else
            {
                long start = System.currentTimeMillis();
                long waitTime = timeout;

                try
                {
                    for (; ;)
                    {
                        wait(waitTime);
                        if (!inuse_)
                        {
                            inuse_ = true;
                            return true;
                        }
                        else
                        {
                            // Remaining time counts from the start, e.g. timeout 100 with 70
                            // elapsed waits 30 more.
                            waitTime =
                                timeout - (System.currentTimeMillis() - start);
                            if (waitTime <= 0)
                            {
                                return false;
                            }
                        }
                    }
                }
                catch (InterruptedException ex)
                {
                    notify();
                    throw ex;
                }
            }
        }
    }
}
