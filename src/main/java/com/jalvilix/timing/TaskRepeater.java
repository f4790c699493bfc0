/*
 * Starts its own PeriodicRunner thread at the given rate, and that thread calls execute. execute
 * asks a Ticker whether a full interval has passed, runs the callback if so, and counts down the
 * runs left. When the count reaches zero, done is set and the runner stops. The public
 * constructors allow one run or unlimited runs.
 */
package com.jalvilix.timing;

/**
 * Task that runs a callback at a fixed rate, either once or repeatedly.
 */
public class TaskRepeater implements Task {

	private Callback action;

	private Ticker ticker;

	/**
	 * Declared volatile so that finish called from another thread is seen by the runner loop.
	 */
	private volatile boolean done;

	private int remaining;

	private TaskRepeater(int rate, int priority, Callback action, int repeat) {
		setTicker(new Ticker(rate));

		// -1 means repeat forever; 0 and other negative values become a single run.
		if (repeat != -1 && repeat < 1) {
			repeat = 1;
		}

		setRemaining(repeat);
	    setAction(action);

	    // The fields are set before the thread starts, so the first execute sees them. Runner and
	    // ticker share the rate, and both raise values under 10 ms to 10.
	    Thread thread = new PeriodicRunner(this, rate);
	    thread.setPriority(priority);
	    thread.start();
	}

	public TaskRepeater(int rate, int priority, Callback action) {  
		this(rate, priority, action, false);
	}

	public TaskRepeater(int rate, int priority, Callback action, boolean recurring) {
		this(rate, priority, action, recurring ? -1 : 1);
	}

	public TaskRepeater(int rate, Callback action) {
		this(rate, Thread.NORM_PRIORITY, action);
	}

	private void setRemaining(int remaining) {
		this.remaining = remaining;
	}

	private void setAction(Callback action) {
		this.action = action;
	}

	private void setTicker(Ticker ticker) {
		this.ticker = ticker;
	}

	private boolean isUnlimited() {
		return getRemaining() == -1;
	}

	private Callback getAction() {
		return action;
	}

	private Ticker getTicker() {
		return ticker;
	}

	private int getRemaining() {
		return remaining;
	}

	public void execute() {
		if (isFinished()) {
			return;
		}

		// For example, with rate 100 and one run, the first execute right after construction sees
		// about 0 ms and does nothing. The next one, about 100 ms later, calls the action and
		// finishes.
		if (getTicker().tick()) {
			getAction().call();

			if (!isUnlimited()) {
				setRemaining(getRemaining() - 1);
			}

			if (getRemaining() == 0) {
				finish();
			}
		}
	}

	public boolean isFinished() {
		return done;
	}

	public void finish() {
		done = true;
	}
}
