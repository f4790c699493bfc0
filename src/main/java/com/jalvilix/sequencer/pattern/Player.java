/*
 * Drives playback over a list of sequences, one of which is current. When stopped, selectSequence
 * switches at once; while playing it only records a pending index, which prepare applies on the
 * next start. setSequence either releases the outgoing sequence's tracks or reactivates it, then
 * pushes volume into the new one and recomputes step timing. restartPlayback stops a running
 * player and calls prepare, which resets counters and renders the first grid cell into the sink.
 */
package com.jalvilix.sequencer.pattern;

import com.jalvilix.engine.ModuleSlot;
import com.jalvilix.engine.Tagged;
import com.jalvilix.collections.GrowableArray;

public class Player implements Tagged
{
	protected static final String tag=new StringBuffer().append('h').append('s').append('i').append('n').append('i').append('f').toString(), code=new StringBuffer().append('0').append('1').append('0').append('5').append('3').toString();
	protected int cursor,offset;
	private float displayedValue;

	private int baseLength, counter, baseTempo;
	private boolean pending;

	private long lastTime, period;

	public boolean armed, playing;
	protected boolean stepping, finished, syncRequired, looping;
	protected int length, tempo;
	protected boolean stopped;
	protected Sequence sequence;
	protected Sequence[] sequences;
	protected int currentIndex, pendingIndex;
	public EventStack history;
	protected int previous;
	protected boolean changePending;
	public String label;
	protected int trackIndex;
	protected NoteTrack current;
	protected int startOffset;
	protected int endOffset;
	protected NoteTrack last;
	protected boolean rewind;
	public boolean muted, solo;
	private long[] activeDurations, lengths;
	private final ModuleSlot sink;
	private final GrowableArray pool;
	
	public Player()
	{
		lengths=new long[4];
		activeDurations=new long[4];
		previous=-1;
		changePending=false;
		label="";
		trackIndex=-1;
		current=null;
		startOffset=-1;
		endOffset=-1;
		last=null;
		rewind=false;
		muted=false;
		solo=false;
		
		sink=new ModuleSlot(new GrowableArray(StepEvent.class,138),0);
		pool=new GrowableArray(StepEvent.class);
	}

	/**
	 * When the gate turns off the result is span scaled by 100 minus percent, when it turns on it
	 * is span scaled by percent, and otherwise it is half the span. The span is divided by 100
	 * first, so span 1000 and percent 25, going from on to off, gives 10 times 75 = 750.
	 */
	private long computeDuration(boolean gateOn, boolean nextGateOn, long span, int percent)
	{
		if(gateOn&&!nextGateOn)
			return span/100L*(100-percent);
		if(!gateOn&&nextGateOn)
			return span/100L*percent;
		return span/2L;
	}

	private void switchSequence(int index)
	{
		changePending=false;
		currentIndex=index;
		setSequence(sequences[index]);
		if(!playing)
			prepare(false,armed);
	}

	private void recalculateTiming()
	{
		// With volume 120, tick count 4 and step count 16 this gives about 6E10/120/4*16 = 2E9, so
		// stepLength is 1.25E8.
		period=(long)(6E10F/getVolume()/getTickCount()*getStepCount());
		int div=getDivision();
		long stepLength=period/getStepCount();
		long doubleStep=stepLength*2L;
		boolean[] stepValues=getGates();
		int i=getTickCount();
		// Tick counts 4 and 8 fill four durations, with the last wrapping to gate 0. Any other
		// count fills three, wraps at gate 2 and leaves index 3 as it was.
		if(i==4||i==8)
		{
			activeDurations[0]=computeDuration(stepValues[0],stepValues[1],doubleStep,div);
			activeDurations[1]=computeDuration(stepValues[1],stepValues[2],doubleStep,div);
			activeDurations[2]=computeDuration(stepValues[2],stepValues[3],doubleStep,div);
			activeDurations[3]=computeDuration(stepValues[3],stepValues[0],doubleStep,div);
			lengths[3]=(lengths[2]=(lengths[1]=lengths[0]=stepLength));
		}
		else
		{
			activeDurations[0]=computeDuration(stepValues[0],stepValues[1],doubleStep,div);
			activeDurations[1]=computeDuration(stepValues[1],stepValues[2],doubleStep,div);
			activeDurations[2]=computeDuration(stepValues[2],stepValues[0],doubleStep,div);
			lengths[2]=(lengths[1]=lengths[0]=stepLength);
		}
	}

	private void resetPlayback()
	{
		playing=false;
		finished=true;
		setLength(baseLength);
		setTempo(baseTempo);
		if(rewind)
			setOffset(cursor);
		System.gc();
		if(armed)
			armed=false;
	}

	private void restart()
	{
		cursor=0;
		setOffset(0);
		// An empty history slot holds -1, which falls back to sequence 0.
		int i=history.slots[cursor];
		selectSequence(i!=-1?i:0);
	}

	private void syncControls()
	{
		float f=sequence.volume;
		displayedValue=f;
		for(ControlTrack track : sequence.controls)
			track.target.setVolume(f);
		sequence.master.target.setVolume(f);
	}
	
	public void reset()
	{
		restartPlayback(false);
	}

	protected void setTempo(float value)
	{
		// While pending is set, the value is not stored; a value equal to the current tempo only
		// clears pending. setLength and setOffset follow the same rule.
		int i=(int)value;
		if(pending)
		{
			if(i==tempo)
				pending=false;
		}
		else
		{
			tempo=i;
		}
	}

	protected void setLength(int value)
	{
		if(pending)
		{
			if(value==length)
				pending=false;
		}
		else
		{
			length=value;
		}
	}

	protected void setSequence(Sequence newSequence)
	{
		boolean found=false;

		if(sequence!=null)
		{
			for(Sequence listed : sequences)
			{
				if(listed==sequence)
				{
					found=true;
					break;
				}
			}

			// a sequence that is no longer in the list gives its tracks up
			if(!found)
				sequence.releaseTracks();
			else
				sequence.activate(looping);
		}

		this.sequence=newSequence;
		newSequence.applyVolume(getVolume(),looping);
		recalculateTiming();
	}

	public void restartPlayback(boolean keep)
	{
		boolean start=true;
		if(playing)
		{
			resetPlayback();
			start=false;
		}
		prepare(start,keep);
	}

	protected void prepare(boolean resetCounters, boolean skipRender)
	{
		stepping=false;

		finished=false;

		resetCounters(resetCounters);

		setStopped(false);

		resetTrackOffsets();

		// A pending change replaces rendering. switchSequence clears changePending before it calls
		// prepare again when playing is false, so that nested call renders instead of switching
		// again.
		if(!changePending)
		{
			if(!skipRender)
				sequence.render(sink,looping);
		}
		else
		{
			switchSequence(pendingIndex);
		}

		if(syncRequired)
		{
			syncControls();
			recalculateTiming();
		}
	}

	public int getStepCount()
	{
		return sequence.stepCount;
	}
	
	protected void setOffset(int value)
	{
		if(pending)
		{
			if(value==offset)
				pending=false;
		}
		else
		{
			offset=value;
		}
	}

	public void resetCounters(boolean full)
	{
		lastTime=0L;
		baseLength=0;
		setLength(0);
		counter=0;
		baseTempo=0;
		setTempo(0.0F);
		if(full)
		{
			if(rewind)
				restart();
		}
	}

	public int getTickCount()
	{
		return sequence.tickCount;
	}

	public void selectSequence(int index)
	{
		if(playing)
		{
			// While playing, the request waits for prepare; choosing the current index clears any
			// pending change.
			pendingIndex=index;
			changePending=(index!=currentIndex);
		}
		else if(index!=currentIndex)
		{
			switchSequence(index);
		}
	}

	protected void setStopped(boolean flag)
	{
		stopped=flag;
	}

	public float getVolume()
	{
		// While syncRequired and playing are both set, this returns the value captured by
		// syncControls instead of the sequence's live volume.
		return syncRequired&&playing?displayedValue:sequence.volume;
	}

	protected boolean[] getGates()
	{
		return sequence.gates;
	}

	public int getDivision()
	{
		return sequence.division;
	}

	public void releaseAll()
	{
		for(Sequence seq : sequences)
			if(seq!=null)
				seq.releaseTracks();
		if(sequence!=null)
			sequence.releaseTracks();
	}

	protected void resetTrackOffsets()
	{
		for(Track track : sequence.tracks)
		{
			// Only tracks without accent get their probability reset to 0.
			if(!track.accent)
				track.probability=0;
		}
	}
}
