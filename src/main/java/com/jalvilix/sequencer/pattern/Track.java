package com.jalvilix.sequencer.pattern;

import com.jalvilix.engine.ModuleSlot;
import com.jalvilix.engine.params.ParameterBase;

import java.util.Random;

public abstract class Track extends Pattern
{
	public ParameterBase device;
	private static final Random random=new Random();
	public int probability;
	public boolean accent;

	/**
	 * Events from here are kind 0 and carry the device's mode as their slot; gate comes from the
	 * step's tied flag.
	 */
	private StepEvent newEvent()
	{
		StepEvent out=(StepEvent)owner.acquire();
		out.kind=0;
		out.slot=device.mode;
		return out;
	}

	public void playStep(ModuleSlot slot, int row, int column, boolean emit, boolean mute)
	{
		owner.releaseUnused();

		Step step=grid[row][column];

		boolean trigger=false;

		if(mute)
		{
			// a random hit, when probability is set, inverts the step's own trigger
			if(probability>0 && emit && random.nextBoolean())
				trigger=true;

			// Without mute, trigger stays false and this step sends no kind 0 event.
			trigger^=step.enabled;
		}

		if(trigger)
		{
			StepEvent out=newEvent();
			out.gate=step.tied;
			slot.target.add(out);
		}

		if(active)
		{
			for(int i=0;i<step.values.length;i++)
			{
				byte b=step.values[i];
				// -128 marks an unset value; each set value becomes a kind 3 event holding its
				// index in its step field.
				if(b!=-128)
				{
					StepEvent out=(StepEvent)owner.acquire();
					out.kind=3;
					out.step=i;
					out.amount=b;
					out.slot=device.mode;
					slot.target.add(out);
				}
			}
		}
	}
}
