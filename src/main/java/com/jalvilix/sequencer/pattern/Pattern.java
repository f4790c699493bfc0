/*
 * Common data for tracks: a step grid, parameter bytes and an event pool.
 */
package com.jalvilix.sequencer.pattern;

import com.jalvilix.pool.ObjectPool;

public abstract class Pattern
{
	public Step[][] grid;
	public byte[] values;
	protected ObjectPool owner;
	public boolean active;
	public int length;
}
