/*
 * Passes taps on the install button to onInstallClick, which checks for the compatible app before
 * any work starts.
 */
package com.jalvilix.samplepack.common;

import android.view.View;

class InstallClickListener implements View.OnClickListener {
	final SamplePackActivity activity;
	
	InstallClickListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		activity.onInstallClick();
	}
}
