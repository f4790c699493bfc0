/*
 * Keeps one selected Division from a bank array in step with this source. While the slot is
 * linked, the volume is copied into the slot's amount. Byte parameters 0 and 1 map to the slot's
 * value and percent. The gate and link toggles only act once setSlotIndex has chosen a slot.
 */
package com.jalvilix.engine.audio;

import com.jalvilix.collections.GrowableArray;
import com.jalvilix.division.Division;

public class AudioSource {
	private GrowableArray banks;
	public float volume;
	public int selected;
	public boolean muted;
	
	// reference to the selected slot
	private Division slot;
	private boolean armed;
	private int slotIndex = -1;
		
	public byte readParameter(int idx) {
		byte result;
			
		switch (idx) {
			case 0:
				result = (byte) slot.getValue();
				break;
			case 1:
				result = (byte) slot.getPercent();
				break;
			default:
				throw new RuntimeException("ERROR: The parameter: " + idx
				+ " is not supported for this audiSource!");
		}
		return result;
	}
	
	public int getSlotIndex() {
		return slotIndex;
	} 
	
	public void setVolume(float value) {
		volume = value;	
		
		// Only a linked slot whose amount differs is updated, so repeated equal writes skip the
		// reset.
		if (slot != null && slot.linked && value != slot.amount) {
			slot.amount = value;
			slot.reset();
		}
	}
	
	public void writeParameter(int idx, byte value) {
		// With no slot selected, every write is ignored, including an unsupported index that would
		// otherwise throw.
		if (slot != null) {
			switch (idx) {
				case 0:
					slot.setValue(value);
					break;
				case 1:
					slot.setPercent(value);
					break;
				default:
					throw new RuntimeException("ERROR: The parameter: " + idx
						+ " is not supported for this audiSource!");
			}
		}
	}
	
	/** Returns whether the value was applied to the selected slot. */
	public boolean applyGate(boolean on) {
		if (slot == null) on = false;
		else {
			if (slot.enabled) slot.setHidden(on);
			else on = false;
		}
		return on;
	}

	public Division getSlot() {
		return slot;
	}
			
	public void setSlotIndex(int id) {
		slotIndex = id;
		if (id == -1) slot = null;
		else {
			// The id indexes the bank's items array directly, so that array must be a Division
			// array; -1 clears the selection instead.
			slot = ((Division[])banks.items)[id];
			if (slot.linked && volume != slot.amount) {
				slot.amount = volume;
				slot.reset();
			}
		}
	}

    public boolean toggleEnabled(boolean on) {
    	if (slot == null) on = false;
    	else {
    		// Only a dirty slot changes. Turning the link on adopts the volume and resets the slot
    		// when the amounts differ; any other change of link state re-applies the slot's own
    		// value.
    		if (slot.dirty) {
    			boolean wasLinked = slot.linked;
    			slot.linked = on;
		    	if (on && volume != slot.amount) {
		    		slot.amount = volume;
		    		slot.reset();
		    	} else if (on != wasLinked) {
		    		// re-apply the current value
		    		slot.setValue(slot.getValue());
		    	}
			} else on = false;
    	}
    	return on;
    }

	public void setArmed(boolean on) {
		armed = on;
	}
}
