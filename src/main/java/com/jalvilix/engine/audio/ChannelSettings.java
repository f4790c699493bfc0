/*
 * Plain holder of gains, offset, scale, rate, phase and flags. The constructor calls reset(), so a
 * new instance starts at the defaults reset() restores, while phase keeps its own initial 0.
 */
package com.jalvilix.engine.audio;

public class ChannelSettings {
	public PlaybackState envelope;
	public float gainLeft = 1;
	public float gainRight = 1;

	public float offset = 0;
	public float scale = 1;
	public float rate = 1;
	public float phase = 0; // not touched by reset()
	public boolean active = false;
	public boolean bypassed, inverted, linked;

	public ChannelSettings() {
		super();
		reset();
	}

	public void reset() {
		gainRight = gainLeft = 1;

		offset = 0;
		scale = 1;
		rate = 1;
	
		active  = false;
		bypassed = inverted = linked = false;
	}
}
