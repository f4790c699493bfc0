/*
 * Handles the uninstall button by calling onUninstallClick, which does the same compatibility
 * check as install and then starts the worker with install set to false.
 */
package com.jalvilix.samplepack.common;

import android.view.View;

class UninstallClickListener implements View.OnClickListener {
	final SamplePackActivity activity;
	
	UninstallClickListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.onUninstallClick();
	}
}
