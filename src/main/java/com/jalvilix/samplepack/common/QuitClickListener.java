/*
 * Handles the quit button by opening managed dialog 1, the same confirmation the back key shows.
 */
package com.jalvilix.samplepack.common;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
	final SamplePackActivity activity;
	
	QuitClickListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.showDialog(1);
	}
}
