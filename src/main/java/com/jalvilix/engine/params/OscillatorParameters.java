/*
 * Turns byte parameters 0 to 14 into settings for a ChannelSettings, a FilterSection and a
 * SettingsFlags. writeParameter dispatches to setters that keep the raw byte for readParameter and
 * derive float fields. Base and spread become the left and right gains, volume and semitone become
 * the rate, and decay and release become offset and scale. setTarget re-points the envelope and
 * reclaims the pooled voices in use.
 */
package com.jalvilix.engine.params;

import com.jalvilix.decibel.Decibels;
import com.jalvilix.division.filter.FilterSection;
import com.jalvilix.engine.audio.ChannelSettings;
import com.jalvilix.engine.audio.PlaybackState;
import com.jalvilix.engine.audio.Voice;
import com.jalvilix.pool.ObjectPool;
import com.jalvilix.settings.SettingsFlags;

import java.util.Iterator;

public class OscillatorParameters extends ParameterBase
{
	// note frequencies, one row per octave
	private static final float[][] noteFrequencies = {
        { 8.175799F, 8.661957F, 9.177024F, 9.722718F, 10.300861F, 10.913383F, 11.5623255F, 12.249857F, 12.9782715F, 13.75F, 14.567617F, 15.433853F },
        { 16.351599F, 17.323914F, 18.354048F, 19.445436F, 20.601723F, 21.826765F, 23.124651F, 24.499714F, 25.956543F, 27.5F, 29.135235F, 30.867706F },
        { 32.703197F, 34.647827F, 36.708096F, 38.890873F, 41.203445F, 43.65353F, 46.249302F, 48.999428F, 51.913086F, 55.0F, 58.27047F, 61.735413F },
        { 65.406395F, 69.295654F, 73.41619F, 77.781746F, 82.40689F, 87.30706F, 92.498604F, 97.998856F, 103.82617F, 110.0F, 116.54094F, 123.470825F },
        { 130.81279F, 138.59131F, 146.83238F, 155.56349F, 164.81378F, 174.61412F, 184.99721F, 195.99771F, 207.65234F, 220.0F, 233.08188F, 246.94165F },
        { 261.62558F, 277.18262F, 293.66476F, 311.12698F, 329.62756F, 349.22824F, 369.99442F, 391.99542F, 415.3047F, 440.0F, 466.16376F, 493.8833F },
        { 523.25116F, 554.36523F, 587.3295F, 622.25397F, 659.2551F, 698.4565F, 739.98883F, 783.99084F, 830.6094F, 880.0F, 932.3275F, 987.7666F },
        { 1046.5023F, 1108.7305F, 1174.659F, 1244.5079F, 1318.5103F, 1396.913F, 1479.9777F, 1567.9817F, 1661.2188F, 1760.0F, 1864.655F, 1975.5332F },
        { 2093.0046F, 2217.461F, 2349.318F, 2489.0159F, 2637.0205F, 2793.826F, 2959.9553F, 3135.9634F, 3322.4375F, 3520.0F, 3729.31F, 3951.0664F },
        { 4186.0093F, 4434.922F, 4698.636F, 4978.0317F, 5274.041F, 5587.652F, 5919.9106F, 6271.927F, 6644.875F, 7040.0F, 7458.62F, 7902.133F },
        { 8372.019F, 8869.844F, 9397.272F, 9956.063F, 10548.082F, 11175.304F, 11839.821F, 12543.854F }
	};
	
	private FilterSection filter = new FilterSection();
	/**
	 * The setters below derive their float fields into this object, and since it is public, other
	 * code can read those values directly.
	 */
	public ChannelSettings settings = new ChannelSettings();
	
	private byte decay, release, volume, filterMode, routing;
	private boolean sync;
	private boolean hold;
	private boolean enabled;
	private byte semitone;
	private float pitchBase;
	private byte spread;
	
	private ObjectPool voiceList = new ObjectPool();

	/**
	 * Mirrors sync as primaryFlag and hold as secondaryFlag.
	 */
	private SettingsFlags gate = new SettingsFlags();

	private boolean modActive = false;
	
	/**
	 * Linear bend factor: negative values shrink it by 1/240 per step and positive values grow it
	 * by 1/120, so -120 gives 0.5, 0 gives 1 and 120 gives 2.
	 */
	private float toBendRatio(byte value)
	{	
		float ratio = 1.0f;

		if (value < 0) {
			ratio -= -0.004166667f * value;
		} else if (value > 0) {
			ratio += 0.008333334f * value;
		}

		return ratio;
	}

	/**
	 * Pitch ratio relative to value 60: the byte splits into a note column and an octave row. For
	 * example, 72 gives note 0 and octave 6, so the ratio is 523.25116 / 261.62558 = 2.
	 */
	private float toSemitoneRatio(byte value)
	{
		float ratio;

		if (value != 60) // 60 is the unshifted pitch
		{
			// Java's % keeps the sign of the dividend, so a negative remainder is moved into
			// 0..11.
			int note = value % 12;
			if (note < 0) 
			{
				note += 12;
			}
			int octave = (value - note) / 12;
			ratio = noteFrequencies[octave][note] / noteFrequencies[5][0];
		} else {
			ratio = 1.0f;
		}

		return ratio;		
	}

	private float getLowerBound()
	{
		// Only a positive spread lowers this bound, by that percentage of pitchBase: base 100 with
		// spread 20 gives 80. getUpperBound mirrors this for a negative spread, so base 100 with
		// spread -20 gives 80 there.
		return (getSpread() <= 0) ? pitchBase : pitchBase - (pitchBase / 100) * getSpread();
	}

	private float getUpperBound()
	{
		return (getSpread() >= 0) ? pitchBase : pitchBase + (pitchBase / 100) * getSpread();				
	}
	
	@Override
	public byte readParameter(int idx)
	{
		// Mirrors writeParameter index for index. The booleans at 6, 8 and 13 read back as 1 or 0,
		// and any index outside 0 to 14 throws.
		byte result;
				
		switch (idx) {
		case 0:
			result = getValue();
			break;
		case 1:
			result = getBaseValue();
			break;
		case 2:
			result = getSpread();
			break;
		case 3:
			result = getDecay();
			break;
		case 4:
			result = getRelease();
			break;
		case 5:
			result = getVolume();
			break;
		case 6:
			result = (byte) (isActive() ? 1 : 0);
			break;
		case 7:
			result = getRouting();
			break;
		case 8:
			result = (byte) (isSync() ? 1 : 0);
			break;
		case 9:
			result = index;
			break;
		case 10:
			result = getMode();
			break;
		case 11:
			result = (byte) filter.getValue();
			break;
		case 12:
			result = (byte) filter.getPercent();
			break;
		case 13:
			result = (byte) (isHold() ? 1 : 0);
			break;
		case 14:
			result = getSemitone();
			break;
		default:
			throw new RuntimeException("ERROR: The parameter: " + idx
					+ " is not supported for this audiSource!");
		}
		return result;
	}
	
	@Override
	public void writeParameter(int idx, byte value)
	{
		// The booleans at 6, 8 and 13 are true only for exactly 1. Index 9 overwrites the
		// inherited index field, and 11 and 12 go straight to the filter, which then answers the
		// matching reads.
		switch (idx) {
		case 0:
			setValue(value);
			break;
		case 1:
			setBaseValue(value);
			break;
		case 2:
			setSpread(value);
			break;
		case 3:
			setDecay(value);
			break;
		case 4:
			setRelease(value);
			break;
		case 5:
			setVolume(value);
			break;
		case 6:
			setActive(value == 1);
			break;
		case 7:
			setRouting(value);
			break;
		case 8:
			setSync(value == 1);
			break;
		case 9:
			index = value;
			break;
		case 10:
			setMode(value);
			break;
		case 11:
			filter.setValue(value);
			break;
		case 12:
			filter.setPercent(value);
			break;
		case 13:
			setHold(value == 1);
			break;
		case 14:
			setSemitone(value);
			break;
		default:
			throw new RuntimeException("ERROR: The parameter: " + idx
					+ " is not supported for this audiSource!");
		}
	}

	/**
	 * Sets the target and reclaims all voices in use.
	 */
	public void setTarget(PlaybackState target)
	{
		// The envelope changes first, then reclaim is called on each Voice the pool iterates as
		// used; the cast requires the pool to hold only Voice objects.
		settings.envelope = target;		
		
		Iterator it = voiceList.iterateUsed();
		while (it.hasNext()) 
		{
			Voice node = (Voice) it.next();
			node.reclaim();
		}				
	}

	protected void setActive(boolean value) {
		settings.active = value;
	}
	
	protected byte getBaseValue() {
		// Adding 0.5 before the cast rounds a non-negative result to the nearest byte instead of
		// truncating it.
		return (byte) (Decibels.percentToDb(pitchBase) + 0.5f);
	}
	
    protected void setBaseValue(byte value) 
    {	
    	// Both gains scale with pitchBase, so they are recomputed here as well as when spread
    	// changes.
    	pitchBase = Decibels.dbToGain(value);
		settings.gainLeft = getLowerBound() / 100.0f;
		settings.gainRight = getUpperBound() / 100.0f;
    }

	protected void setBypassed(boolean value) {
		settings.bypassed = value;
	}
	
	protected byte getSpread() 
	{
		return spread;
	}
	
	protected void setModActive(boolean value) 
	{
		modActive = value;
		// ChannelSettings.reset() leaves phase alone, so turning modulation off is what returns it
		// to 0.
		if (!value) {
			settings.phase = 0.0f;
		}
	}
	
	protected void setSpread(byte value) 
    {
		spread = value;		
		settings.gainLeft = getLowerBound() / 100.0f;
		settings.gainRight = getUpperBound() / 100.0f;
	}
	
    protected void setSync(boolean value)
    {
    	sync = value;
        settings.inverted = value;
        gate.primaryFlag = value;
    }

    protected byte getVolume() 
    {
    	return volume;
    }

    protected void setVolume(byte value) 
    {
        volume = value;
        // setVolume and setSemitone each rebuild rate from both stored bytes, so the order of the
        // two writes does not matter; for example, volume 120 with semitone 72 gives 2 × 2 = 4.
        settings.rate = toBendRatio(value) * toSemitoneRatio(semitone);
    }
    
	protected byte getSemitone() 
    {
		return semitone;
    }

	protected void setHold(boolean value) {
		hold = value;
        settings.linked = value;
        gate.secondaryFlag = value;
	}

    protected void setSemitone(byte value) 
    {
        semitone = value;
        settings.rate = toBendRatio(volume) * toSemitoneRatio(value);
    }

    protected byte getRelease() 
    {
    	return release;
    }
    
    protected void setRelease(byte value) 
    {
        release = value;
        // Plain percentage: 50 becomes a scale of 0.5.
        settings.scale = value / 100.0f;
    }
    
    protected byte getDecay() 
    {
        return decay;
    }
    
    protected void setDecay(byte value) 
    {
        decay = value;
        // Same percentage mapping as release: 25 becomes an offset of 0.25.
        settings.offset = value / 100.0f;
    }
    
    protected void setMode(byte value) 
    {
		filterMode = value;
    	// filterMode is stored even outside 0..4, where nothing else changes; mode 0 clears enabled
    	// but leaves the filter's mode as it was.
    	switch (value) {
		case 0:
			enabled = false;
			break;
		case 1:
			filter.setMode(1);
			enabled = true;
			break;
		case 2:
			filter.setMode(2);
			enabled = true;
			break;
		case 3:
			filter.setMode(3);
			enabled = true;
			break;
		case 4:
			filter.setMode(4);
			enabled = true;
			break;
		}
    }
    
	protected boolean isActive() 
	{
	    return settings.active;
	}

    protected void setRouting(byte value)
    {
    	routing = value;

    	// Bit 0 of the value sets bypassed and bit 1 sets key follow, so 6 gives no bypass with
    	// key follow. The second switch turns modulation on for 4 to 7. Values outside 0 to 7 are
    	// stored but change nothing.
    	switch (value)
    	{
    		case 0: 
    		case 4: 
    			setBypassed(false); 
    			filter.setKeyFollow(false); 
    			break;
    		case 1: 
    		case 5: 
    			setBypassed(true);
    			filter.setKeyFollow(false); 
    			break;
    		case 2: 
    		case 6: 
    			setBypassed(false); 
    			filter.setKeyFollow(true); 
    			break;
    		case 3: 
    		case 7: 
    			setBypassed(true); 
    			filter.setKeyFollow(true); 
    			break;
    	}

    	switch (value)
        {
			case 0:
			case 1:
			case 2:
			case 3:
				setModActive(false);
				break;
			case 4:
			case 5:
			case 6:
			case 7:
				setModActive(true);
				break;
    	}
    }

	protected boolean isSync() {
		return sync;
	}

	protected boolean isHold() {
		return hold;
	}

	/**
	 * Returns the last byte written, even one outside 0..4, so readParameter(10) echoes it back.
	 */
	protected byte getMode() {
		return filterMode;
	}

	protected byte getRouting() {
		return routing;
	}
}
