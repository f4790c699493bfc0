/*
 * Runs a Task on its own thread, calling execute about once per period until the task reports it
 * is finished or cancel is called. Each runner sits in a static synchronized list from
 * construction until its task finishes.
 */
package com.jalvilix.timing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeriodicRunner extends Thread {
	private static List runners = Collections.synchronizedList(new ArrayList());
	
	/**
	 * Minimum allowed duration of task timer period.
	 */
	private static final int minPeriod = 10;

	/**
	 * Task timer period duration.
	 */
	private int period;

	private Task task = null;
	/**
	 * Declared volatile so that cancel from another thread is seen at the next loop check.
	 */
	private volatile boolean cancelled = false; 

	/**
	 * Creates new task timer.
	 *
	 * @param period timer period duration.
	 */
	public PeriodicRunner(Task task, int period) {
		setTask(task);
		// Periods of 10 ms or less become 10; for example, 5 becomes 10.
		setPeriod(period <= minPeriod ? minPeriod : period);
		runners.add(this);
	}

	private void setPeriod(int period) {
		this.period = period;
	}

	private void setTask(Task task) {
		this.task = task;
	}

	private void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	private boolean isActive() {
		return !isCancelled();
	}

	private Task getTask() {
		return task;
	}

	private boolean isCancelled() {
		return cancelled;
	}

	private int getPeriod() {
		return period;
	}
	
	public void cancel() {
		setCancelled(true);
	}
	
	public void run() {
		Stopwatch timer = new Stopwatch();

		while (isActive()) {
			timer.reset();

			if (!getTask().isFinished()) {
				getTask().execute();
			}
			
			// Once the task is finished the loop is cancelled; it still sleeps once before it
			// exits.
			if (getTask().isFinished()) {
				cancel();
				runners.remove(this);
			}

			final long millis = timer.getElapsedMillis();
			// The elapsed work time is subtracted to hold the period: with period 100, a 30 ms
			// pass sleeps 70, and a 120 ms overrun sleeps only 2.
			long nextTickMillis = getPeriod() - millis;

			if (nextTickMillis <= 0) {
				nextTickMillis = 2;
			}

			// An interruption only cuts the sleep short; the loop goes on until it is cancelled.
			try {
				sleep(nextTickMillis);
			} catch (InterruptedException ex) {
			}
		}
	}
}
