/*
 * Defines the action that TaskRepeater runs on its runner thread each time its ticker fires.
 */
package com.jalvilix.timing;

public interface Callback {
	public void call();
}
