/*
 * Moves a note track's parameter bytes between its device and the values array. unbind creates
 * defaults when none exist and writes the bytes out. bind captures the device's envelope settings
 * and reads the bytes back.
 */
package com.jalvilix.sequencer.pattern;

import com.jalvilix.engine.audio.NameRegistry;
import com.jalvilix.engine.audio.PlaybackState;
import com.jalvilix.engine.params.OscillatorParameters;
import com.jalvilix.sample.SampleInfo;

public class NoteTrack extends Track
{
	public PlaybackState parameters;
	private SampleInfo controller;

	public void pushValues()
	{
		for(int i=0;i<length;i++)
			device.writeParameter(i,values[i]);
	}
	
	public void pullValues()
	{
		// Reading is skipped while values is null, so binding before any defaults exist leaves
		// values null.
		if(values!=null)
		{
			for(int i=0;i<length;i++)
				values[i]=device.readParameter(i);
		}
	}
	
	public void resetToDefaults()
	{
		// Writes indices 0 to 14, so length must be at least 15.
		values=new byte[length];

		values[0]=0;
		values[4]=100;
		values[3]=0;
		values[1]=85;
		values[5]=0;
		values[2]=0;
		values[6]=0;
		values[7]=0;
		values[8]=0;
		values[9]=-1;
		values[10]=0;
		values[11]=0;
		values[12]=0;
		values[13]=0;
		values[14]=60;
	}

	public void unregister()
	{
		NameRegistry.unregister(this);
	}
	
	public void unbind()
	{
		if(values==null)
			resetToDefaults();

		((OscillatorParameters)device).setTarget(parameters);

		pushValues();

		controller=null;
	}

	public void bind()
	{
		parameters=((OscillatorParameters)device).settings.envelope;
		pullValues();
	}
}
