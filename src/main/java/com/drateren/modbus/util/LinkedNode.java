package com.drateren.modbus.util;

/**
 * A simple linked node meant to be used with LinkedQueue
 *
 * @see LinkedQueue
 */
public class LinkedNode
{
	/**
	 * A null next node marks the last node in the chain.
	 */
	protected LinkedNode m_NextNode;
	protected Object m_Node;

	public LinkedNode( Object node )
	{
		m_NextNode = null;
		m_Node = node;
	}

	public LinkedNode(Object node, LinkedNode next)
	{
		m_Node = node;
		m_NextNode = next;
	}
}
