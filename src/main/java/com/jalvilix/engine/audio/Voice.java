/*
 * A pooled voice whose in-use state rests only on startTime: reset() sets it to -1, which makes
 * isUnset true and isInUse false.
 */
package com.jalvilix.engine.audio;

import com.jalvilix.pool.Recyclable;
import com.jalvilix.state.AppState;

public class Voice implements Recyclable { 
	
	public boolean released;

	private float[] buffer;
	private boolean stopped;
	private ChannelSettings settings;
	private double startTime;
	private ModulationState envelope;
	
	public Voice() {
		super();
		envelope = new ModulationState();
		reset();
		// Reads the shared project buffer, so AppState.project must be set before any Voice is
		// built.
		buffer = AppState.project.buffer;
	}
	
	public boolean isUnset() {
		return startTime == -1;		
	}
	
	@Override
	public boolean isInUse() {
		return !isUnset();
	}
	
	public void reset() {
		settings = null;
		startTime = -1; // marks the voice as unused
		stopped = released = false;
	}
	
	@Override
	public void reclaim() {
		// Only stopped changes here; startTime is untouched, so a reclaimed voice still reports
		// itself in use.
		if (!stopped) {
			stopped = true;
		}
	}
	
	
}
