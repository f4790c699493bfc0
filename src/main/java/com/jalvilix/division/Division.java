/*
 * Base type for a named, adjustable parameter group: subclasses supply the value and percent
 * accessors, while the public fields hold display names, an index, an amount and state flags. The
 * two static tables run in parallel, pairing 16 note-length labels with their fractions, so
 * labels[i] always describes values[i].
 */
package com.jalvilix.division;

public abstract class Division
{
	public int     index;
	public String  displayName;
	public float   amount;
	public String  longName;
	public String  altLongName;
	public String  shortName;
	public String  altShortName;
	public boolean dirty   = false;
	public boolean linked  = false;
	public boolean enabled = false;
	public boolean hidden  = false;

	public abstract int getValue();

	public abstract void setValue(int percent);

	/**
	 * The base class only records the flag; FilterSection overrides this to also pass it on to its
	 * filter parameters.
	 */
	public void setHidden(boolean hide)
	{
		hidden = hide;
	}

	public abstract int getPercent();

	public abstract void setPercent(int percent);

	/**
	 * Does nothing by default, so subclasses that keep no extra state need not override it.
	 */
	public void reset() { /* nothing */ }

	// ----- 16 note subdivisions (musical time divisions) -----

	protected static final String[] labels = { "1/64", "1/32",
	                                           "1/24", "1/16", "1/12", "1/8", "1/6", "3/16",
	                                           "1/4", "1/3", "3/8", "1/2", "3/4",
	                                           "1/1", "2/1", "4/1" };

	/**
	 * Same order as labels: for example, index 8 is "1/4" here and 0.25f there, and index 15 is
	 * "4/1" and 4.0f.
	 */
	protected static final float[] values = { 1f/64f, 1f/32f,
	                                          1f/24f, 1f/16f, 1f/12f,  1f/8f,  1f/6f, 3f/16f,
	                                           1f/4f,  1f/3f,   3f/8f,   1f/2f,  3f/4f,
	                                           1f/1f,  2f/1f,    4f/1f };
}
