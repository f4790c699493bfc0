/*
 * Holds one filter's cutoff and resonance, each as a user-facing percent and as a derived value.
 * Cutoff maps through the Decibels gain table, and resonance maps linearly onto 0..30. Every
 * setter raises needsUpdate so that whoever reads the parameters knows to recompute them.
 */
package com.jalvilix.division.filter;

import com.jalvilix.decibel.Decibels;

public   class FilterParam
{
	private static float maxCutoff    = 14000f;

	private static float maxResonance = 30f;

	private int   mode = 1;

	private float multiplier = 1.0f;
	private float gain       = 0.0f;
	private float offset     = 0.0f;
	private boolean locked = false;

	float cutoffHz = maxCutoff;
	private float resonance = 0.0f;
	private boolean needsUpdate = true;

	float resonanceAmount = 0f;
	private float residual = 0f;
	private boolean enabled = false;
	private boolean keyFollow = false;

	/** cutoff frequency as percentage */
	private int cutoffPercent = (int) Decibels.percentToDbFast(100f*this.cutoffHz/maxCutoff);

	/** resonance as percentage */
	private int resonancePercent = (int)(100f*this.resonance/maxResonance);


	public int getCutoffPercent()
	{
		return this.cutoffPercent;
	}

	protected void setMode(int mode)
	{
		this.mode = mode;
		this.needsUpdate = true;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
		this.needsUpdate = true;
	}

	public int getResonancePercent()
	{
		return resonancePercent;
	}

	public void setCutoffPercent(int cutoffPercent)
	{
		this.cutoffPercent = cutoffPercent;
		// gainTable is indexed by percent*10, so percent must lie in 0..100. For example, 100
		// gives gain 100 and 14000 Hz, 50 gives gain 9.1 and 1274 Hz, and 0 gives 0 Hz.
		this.cutoffHz = (maxCutoff*Decibels.dbToGainFast(cutoffPercent)/100f);
		this.needsUpdate = true;
	}

	public void setKeyFollow(boolean keyFollow)
	{
		this.keyFollow = keyFollow;
		this.needsUpdate = true;
	}

	/** Sets resonance percentage, and internally calculates actual resonance. */
	public void setResonancePercent(int percent)
	{
		this.resonancePercent = percent;
		// Linear mapping: 50 percent gives 50*30/100 = 15.
		this.resonance  = percent*maxResonance/100f;

		this.needsUpdate = true;
	}
}
