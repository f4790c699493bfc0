/*
 * Pooled event whose kind of -1 marks it free; reset clears slot, kind, gate and amount but leaves
 * step unchanged.
 */
package com.jalvilix.sequencer.pattern;

import com.jalvilix.pool.Recyclable;

public class StepEvent implements Recyclable
{
	public byte kind, amount;
	public int step, slot;
	public boolean gate;

	public StepEvent()
	{
		reset();
	}

	public void reset()
	{
		slot=-1;
		kind=-1;
		gate=false;
		amount=0;
	}

	@Override
	public boolean isInUse()
	{
		return kind!=-1;
	}

	@Override
	public void reclaim()
	{
		reset();
	}
}
