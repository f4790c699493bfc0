/*
 * One grid cell: trigger and tie flags plus parameter bytes, where -128 means unset.
 */
package com.jalvilix.sequencer.pattern;

public class Step
{
	public boolean enabled, tied;
	public byte[] values;
}
