/*
 * Runs on the TaskRepeater's runner thread after an append and posts scroll code 2 through the
 * activity's current handler, which moves the scroll onto that handler's looper.
 */
package com.jalvilix.samplepack.common;

import com.jalvilix.timing.Callback;

class ScrollAfterAppendCallback implements Callback {
	final ProgressHandler handler;
	
	ScrollAfterAppendCallback(ProgressHandler handler) {
		this.handler = handler;
	}
	
    public void call() {
        handler.activity.handler.sendEmptyMessage(2);
    }
}
