package com.jalvilix.decibel;

public final class Decibels
{
	private static final float dbScale   = 50f/(float)Math.log(10.0f);

	/**
	 * One entry per 0.1 step from 0 to 100, so the fast lookups take inputs 0..100 only; anything
	 * outside throws.
	 */
	private static final float[] dbTable = new float[1001]; // 100.0f/0.1f+1
	public  static final float[] gainTable  = new float[1001]; // 100.0f/0.1f+1

	static
	{
		for (int i = 0;i<=1000;++i)
		{
			dbTable[i] = Decibels.percentToDb(i/10.0f);
			gainTable[i]   = dbToGain(i/10.0f);
		}
	}

	private Decibels() { /* no instances allowed */}

	/**
		* Converts a percent value to its dB equivalent.
	 */
	public static float percentToDbFast(float percent)
	{
		// Truncates to the 0.1 step below, e.g. 42.37 reads entry 423.
		return dbTable[(int)(percent*10f)];
	}

	/**
	 * Converts a dB value to a gain value.
	 */
	public static float dbToGain(float dB)
	{
		float gain = 0;

		if (dB != 0)
		{
			float a = (float) Math.pow(10.0, 0.02f*dB);
			// 0 maps to exactly 0; 50 dB gives a = 10 and gain 9.1, 100 dB gives 100.
			gain = a-1+a*0.01f;
		}

		return gain;
	}

	/**
	 * Converts a dB value to a gain value using the lookup table.
	 */
	public static float dbToGainFast(float dB)
	{
		return gainTable[(int)(dB*10f)];
	}

	/**
	 * Converts a percentage value to dB.
	 */
	public static float percentToDb(float percent)
	{
		float dB = 0.0f;

		if (percent != 0)
		{
			// Maps 0..100 onto 0..100: 100 percent gives 50*log10(100) = 100.
			dB = (float) Math.log((percent+1)/101f*100)*dbScale;
		}

		return dB;
	}
}
