/*
 * Abstract base for byte-indexed parameter sets, holding a level and its complement plus a public
 * mode and index.
 */
package com.jalvilix.engine.params;

import com.jalvilix.decibel.Decibels;

public abstract class ParameterBase 
{
	public int mode;
	
	private float value = 0;
	protected float complement = 1.0f; 
	public byte index = -1;

	protected ParameterBase() { }

    protected byte getValue()
    {	
    	return (byte) (Decibels.dbToGain(value * 125.0f) + 0.5f);
    }

    protected void setValue(byte value) {
    	// The level is stored as percentToDb(value) / 125, with complement set to 1 minus it.
    	// getValue multiplies by 125 before dbToGain and adds 0.5 before the cast.
    	this.value = Decibels.percentToDb(value) / 125.0f;    	
    	this.complement = 1 - this.value;
    }
    
    public abstract void writeParameter(int idx, byte value);
    
	public abstract byte readParameter(int idx);
}
