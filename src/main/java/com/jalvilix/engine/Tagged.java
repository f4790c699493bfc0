/*
 * Empty marker interface that adds no members or behavior.
 */
package com.jalvilix.engine;

public interface Tagged {
	
}
