/*
 * Groups note tracks, control tracks, a master control track and its own parameter bytes, which
 * are mirrored to a store. applyVolume pushes state out to the tracks and the store, and activate
 * pulls it back in. render sends the first grid cell's events to a slot.
 */
package com.jalvilix.sequencer.pattern;

import com.jalvilix.engine.ByteParameters;
import com.jalvilix.engine.ModuleSlot;
import com.jalvilix.engine.audio.AudioSource;

public class Sequence
{
	public int division, tickCount, stepCount;
	public float volume;
	public NoteTrack[] tracks;
	public ControlTrack[] controls;
	public ControlTrack master;
	public boolean[] gates;
	public int mode;
	public ByteParameters store;
	public byte[] values;
	public int size;

	public void save()
	{
		for(int i=0;i<size;i++)
			store.writeParameter(i,values[i]);
	}

	public void applyVolume(float newVolume, boolean keep)
	{
		for(NoteTrack track : tracks)
			track.unbind();

		for(ControlTrack track : controls)
		{
			track.target.volume=newVolume;
			track.applyState();
		}

		applyMode();

		master.target.volume=newVolume;

		// With keep set, only missing master and sequence values are filled with defaults;
		// otherwise apply writes both out.
		if(keep)
		{
			if(master.values==null)
				master.resetToDefaults();

			if(values==null)
				resetToDefaults();
		}
		else
		{
			apply();
		}
	}
	
	protected void render(ModuleSlot slot, boolean emit)
	{
		renderAt(slot,emit,0,0);
	}

	protected void renderAt(ModuleSlot slot, boolean mute, int row, int column)
	{
		for(NoteTrack track : tracks)
		{
			// Note tracks are played without mute, so they send only value events, never trigger
			// events.
			track.playStep(slot,row,column,false,false);
		}

		for(ControlTrack control : controls)
		{
			control.playStep(slot,row,column);
		}

		// render passes its emit flag here, so emit true leaves the master track silent.
		if(!mute)
			master.playStep(slot,row,column);
	}

	public void activate(boolean keep)
	{
		for(NoteTrack track : tracks)
			track.bind();

		for(ControlTrack control : controls)
			control.refresh();

		if(!keep)
			refresh();
	}

	public void load()
	{
		for(int i=0;i<size;i++)
			values[i]=store.readParameter(i);
	}
	
	public void resetToDefaults()
	{
		// Sets indices 0 to 4, so size must be at least 5.
		values=new byte[size];
		values[0]=1;
		values[1]=1;
		values[2]=1;
		values[3]=0;
		values[4]=100;
	}
	
	public void apply()
	{
		master.applyState();
		
		if(values==null)
			resetToDefaults();
			
		save();
	}
	
	public void refresh()
	{
		master.refresh();
		load();
	}

	public void releaseTracks()
	{
		for(NoteTrack track : tracks)
			track.unregister();
	}
	
	public void applyMode()
	{
		// the last control track is left out
		int j=controls.length-1;
		for(int i=0;i<j;++i)
		{
			AudioSource source=controls[i].target;
			// Mode 0 disarms all, 1 arms only the first, 2 only the second and 3 all; other values
			// change nothing. With four controls and mode 2, indices 0 to 2 are visited and only
			// index 1 is armed.
			switch(mode)
			{
				case 0:
					source.setArmed(false);
					break;
				case 1:
					source.setArmed(i==0);
					break;
				case 2:
					source.setArmed(i==1);
					break;
				case 3:
					source.setArmed(true);
					break;
			}
		}
	}

}
