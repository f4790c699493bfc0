/*
 * Static name maps, which clearAll replaces with fresh empty ones.
 */
package com.jalvilix.engine.audio;

import java.util.HashMap;

public final class NameRegistry {
	private static HashMap objectNames = new HashMap();
	private static HashMap keyedNames = new HashMap();
	
	public static void clearAll() {
		objectNames = new HashMap();
		keyedNames = new HashMap();
	}
	
	public static void unregister(Object keyedSlot) {
		// The key is dropped from keyedNames only when no other object still maps to it, because
		// several objects may share one name.
		if (objectNames.containsKey(keyedSlot)) {
	    	String prevKey = (String) objectNames.remove(keyedSlot);		    	
	    	if (!objectNames.containsValue(prevKey)) keyedNames.remove(prevKey);
		}
	}
	
}
