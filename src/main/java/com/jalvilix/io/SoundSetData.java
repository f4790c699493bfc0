/*
 * Pairs sample descriptors with an optional list of parameter byte arrays, ready to be written out
 * as a sound set.
 */
package com.jalvilix.io;

import com.jalvilix.sample.SampleInfo;

public class SoundSetData
{
	public SampleInfo[] samples;

	/** Optionally null. */
	public byte[][]         params;

	public SoundSetData(SampleInfo[] pSamples, byte[][] pParams)
	{
		samples = pSamples;
		params  = pParams;
	}
}
