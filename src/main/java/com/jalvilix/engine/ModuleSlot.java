/*
 * Pairs a fixed GrowableArray with a mutable index into it, so the referenced slot can move within
 * that one array.
 */
package com.jalvilix.engine;

import com.jalvilix.collections.GrowableArray;

public final class ModuleSlot {
	public final GrowableArray target;
	public int index;
	
	public ModuleSlot(GrowableArray target, int slotIndex) {
		this.target = target;
		this.index = slotIndex;
	}
}
