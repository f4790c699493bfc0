/*
 * Mirrors a byte parameter array and three flags between this track and an AudioSource. pullState
 * reads them in and pushState writes them out. applyState fills in defaults when no values exist,
 * restores the slot index, then pushes. playStep turns a grid cell's set bytes into kind 3 events.
 */
package com.jalvilix.sequencer.pattern;

import com.jalvilix.engine.ModuleSlot;
import com.jalvilix.engine.audio.AudioSource;
import com.jalvilix.division.Division;

public class ControlTrack extends Pattern
{
	public AudioSource target;
	public int index;
	public boolean enabled, gate, linked;
	private boolean defaultLinked;

	public void pushState()
	{
		for(int i=0;i<length;i++)
			target.writeParameter(i,values[i]);

		// The source's return value replaces the local flag, so enabled and gate afterwards hold
		// what the target reports.
		enabled=target.toggleEnabled(enabled);
		gate=target.applyGate(gate);
		target.muted=linked;
	}

	public void playStep(ModuleSlot slot, int row, int column)
	{
		owner.releaseUnused();
		
		Step step=grid[row][column];

		if(active)
		{
			for(int i=0;i<step.values.length;i++)
			{
				byte b=step.values[i];
				// Bytes equal to -128 are skipped; every other byte yields one pooled event tagged
				// with its index.
				if(b!=-128)
				{
					StepEvent out=(StepEvent)owner.acquire();
					out.kind=3;
					out.step=i;
					out.amount=b;
					out.slot=target.selected;
					slot.target.add(out);
				}
			}
		}
	}
	
	public void pullState()
	{
		index=target.getSlotIndex();
		
		for(int i=0;i<length;i++)
			values[i]=target.readParameter(i);
		
		Division out=target.getSlot();
		
		enabled=out.linked;
		gate=out.hidden;
		linked=target.muted;
	}
	
	public void resetToDefaults()
	{
		values=new byte[length];
		// Needs a length of at least 2; the remaining entries stay 0.
		values[0]=50;
		values[1]=50;
		enabled=false;
		gate=false;
		linked=defaultLinked;
	}
	
	public void applyState()
	{
		if(values==null)
			resetToDefaults();
		
		target.setSlotIndex(index);
		pushState();
	}
	
	public void refresh()
	{
		index=target.getSlot().index;

		pullState();
	}
}
