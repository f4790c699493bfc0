/*
 * Runs on the TaskRepeater's runner thread after the log is cleared and posts scroll code 2
 * through the activity's current handler to reset the scroll.
 */
package com.jalvilix.samplepack.common;

import com.jalvilix.timing.Callback;

class ScrollAfterClearCallback implements Callback {
	final ProgressHandler handler;
	
	ScrollAfterClearCallback(ProgressHandler handler) {
		this.handler = handler;
	}
	
	public void call() {
        handler.activity.handler.sendEmptyMessage(2);
    }
}
