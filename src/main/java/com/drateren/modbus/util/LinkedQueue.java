/*
 * A singly linked queue with a sentinel head node: put() appends after m_Last and wakes one
 * waiting take().
 */
package com.drateren.modbus.util;

/**
 * Unbounded FIFO of LinkedNode; take() waits until an element is there.
 */
public class LinkedQueue {
	private LinkedNode m_Head = new LinkedNode(null);
	private LinkedNode m_Last = m_Head;

	public synchronized void put(Object x) throws InterruptedException {
		if (Thread.interrupted()) throw new InterruptedException();
		m_Last.m_NextNode = new LinkedNode(x);
		m_Last = m_Last.m_NextNode;
		notify();
	}

	public synchronized Object take() throws InterruptedException {
		while (m_Head.m_NextNode == null) wait();
		// The taken node becomes the new sentinel, and its value is cleared below so the queue
		// keeps no reference to it.
		m_Head = m_Head.m_NextNode;
		Object x = m_Head.m_Node;
		m_Head.m_Node = null;
		return x;
	}
}
