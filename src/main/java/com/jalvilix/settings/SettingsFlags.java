/*
 * Holds two public boolean flags and a private level and index.
 */
package com.jalvilix.settings;

public   class SettingsFlags
{
	public boolean primaryFlag;
	public boolean secondaryFlag;

	private float level = 0.0f;
	private int index = 0;
}
