/*
 * Gates events to a fixed rate: tick returns true once at least interval ms have passed since the
 * start point, and it then moves that point forward by one interval. An optional count limits the
 * total ticks, and -1 means unlimited.
 */
package com.jalvilix.timing;

public class Ticker {

	private int interval;
	private int maxCount;
	private int remaining;
	private boolean stopped;

	private Stopwatch timer = new Stopwatch();

	public Ticker(int interval) {
		this(interval, -1);
	}

	public Ticker(int interval, int maxCount) {
		// Intervals under 10 ms become 10, and a count of zero or less becomes unlimited.
		setInterval(interval < 10 ? 10 : interval);
		setMaxCount(maxCount <= 0 ? -1 : maxCount);
		
		reset();
	}

	private void setInterval(int interval) {
		this.interval = interval;
	}

	private void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	private void reset() {
		setStopped(false);

		setRemaining(getMaxCount());

		getTimer().reset();
	}

	private void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
	}

	private boolean isUnlimited() {
		return getMaxCount() == -1;
	}

	private void setRemaining(int remaining) {
		this.remaining = remaining;
	}

	private int getInterval() {
		return interval;
	}

	private int getMaxCount() {
		return maxCount;
	}

	private int getRemaining() {
		return remaining;
	}

	private Stopwatch getTimer() {
		return timer;
	}

	private boolean isStopped() {
		return stopped;
	}

	public boolean tick() {
		boolean canTick = !isStopped() && (isUnlimited() || getRemaining() > 0) && (getTimer().getElapsedMillis() >= getInterval());

		if (canTick) {
			// The start moves by exactly one interval instead of resetting, so lateness carries
			// over. With interval 100, a check at 130 leaves 30 elapsed, and the next tick comes
			// at 200 from the original start. A check at 350 returns true on each of the next
			// three calls until it has caught up.
			getTimer().offsetStart(getInterval());

			if (!isUnlimited()) {
				setRemaining(getRemaining() - 1);
			}
		}

		return canTick;
	}
}
