package com.jalvilix.timing;

/**
 * Sleeps the current thread, rethrowing an interruption as an unchecked exception.
 */
public final class ThreadSleeper {
	private ThreadSleeper() {
	}

	/**
	 * Thread.sleep clears the interrupt flag when it throws, so callers see only the wrapped
	 * exception.
	 */
	public static void sleep(long sleepTimeMillis) {
		try {
			Thread.sleep(sleepTimeMillis);	
		} catch (InterruptedException ex) {
	        throw new RuntimeException(ex);
		}
	}
}
