/*
 * Measures elapsed milliseconds from a nanoTime start point, and the start point can be pushed
 * forward so that elapsed time carries over between ticks.
 */
package com.jalvilix.timing;

public class Stopwatch {
	private long startNanos;

	public Stopwatch() {
		reset();
	}
	
	protected long getStartNanos() {
		return startNanos;
	}
	
	protected void setStartNanos(long startNanos) {
		this.startNanos = startNanos;
	}
	
	public void reset() {
		setStartNanos(System.nanoTime());
	}

	public void offsetStart(long offsetMillis) {
		// Moves the start later by offsetMillis in nanoseconds, 1 ms being 1,000,000 ns, which
		// lowers the elapsed value by that amount.
		setStartNanos(getStartNanos() + 1000000000L * offsetMillis / 1000L);
	}

	public long getElapsedMillis() {
		// Truncates toward zero, so 2,500,000 ns reads as 2 ms; multiplying by 1000 first stays
		// within the long range for up to about 106 days elapsed.
		return (System.nanoTime() - getStartNanos()) * 1000L / 1000000000L;
	}
}
