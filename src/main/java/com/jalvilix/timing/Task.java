/*
 * Describes the periodic work that PeriodicRunner drives: execute is called each period until
 * isFinished returns true.
 */
package com.jalvilix.timing;

public interface Task {
	public void execute();
	public boolean isFinished();
}
