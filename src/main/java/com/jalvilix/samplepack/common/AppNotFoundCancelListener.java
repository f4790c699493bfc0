package com.jalvilix.samplepack.common;

import android.content.DialogInterface;

/**
 * Cancel only closes the app-not-found dialog; nothing is installed or started.
 */
class AppNotFoundCancelListener implements DialogInterface.OnClickListener {
	final SamplePackActivity activity;
	
	AppNotFoundCancelListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
