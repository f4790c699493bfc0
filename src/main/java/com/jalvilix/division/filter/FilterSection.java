/*
 * A filter Division whose value is the cutoff percent and whose percent is the resonance percent.
 * Every setter writes the same input to both FilterParam instances so the two stay in step. Reads
 * come from primary alone, which is only correct while all changes go through these setters.
 */
package com.jalvilix.division.filter;

import com.jalvilix.division.Division;

public   class FilterSection extends Division
{
	public boolean keyFollow = false;
	public float cutoffOffset = 0.0f;

	private FilterParam primary;
	private FilterParam secondary;

	public FilterSection()
	{
		this.displayName   = "Filter";

		this.longName      = "Cutoff";
		this.shortName     = "C.off";

		this.altLongName   = "Resonance";
		this.altShortName  = "Res";

		this.primary       = new FilterParam();
		this.secondary     = new FilterParam();

		this.enabled       = true;
	}

	/**
	 * Returns cutoff percentage.
	 */
	@Override
	public int getValue()
	{
		// Reads from primary only and relies on setValue having updated both parameters together.
		return this.primary.getCutoffPercent();
	}

	@Override
	public void setValue(int percent)
	{
		this.primary.setCutoffPercent(percent);
		this.secondary.setCutoffPercent(percent);
	}

	@Override
	public void setHidden(boolean hide)
	{
		super.setHidden(hide);

		this.primary.setEnabled(hide);
		this.secondary.setEnabled(hide);
	}

	@Override
	public int getPercent()
	{
		return this.primary.getResonancePercent();
	}

	@Override
	public void setPercent(int percent)
	{
		this.primary.setResonancePercent(percent);
		this.secondary.setResonancePercent(percent);
	}

	public void setKeyFollow(boolean keyFollow)
	{
		this.keyFollow = keyFollow;
		this.primary.setKeyFollow(keyFollow);
		this.secondary.setKeyFollow(keyFollow);
	}

	public void setMode(int mode)
	{
		this.primary.setMode(mode);
		this.secondary.setMode(mode);
	}
}
