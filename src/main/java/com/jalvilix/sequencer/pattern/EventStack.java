/*
 * Fixed 99-slot int table; reset zeroes top and refills every slot with -1 from a shared template.
 */
package com.jalvilix.sequencer.pattern;

public class EventStack
{
	// -1 marks an empty slot
	private static final int[] EMPTY;
	public int top;
	public int[] slots;

	static
	{
		EMPTY=new int[99];
		for(int i=0;i<99;i++)
			EMPTY[i]=-1;
	}

	public EventStack()
	{
		slots=new int[99];
		reset();
	}
	
	public void reset()
	{
		top=0;
		System.arraycopy(EMPTY,0,slots,0,99);
	}
}
