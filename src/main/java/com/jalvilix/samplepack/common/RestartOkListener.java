package com.jalvilix.samplepack.common;

import android.content.DialogInterface;

/**
 * OK only closes the restart dialog, leaving the main screen with the log.
 */
class RestartOkListener implements DialogInterface.OnClickListener {
	final SamplePackActivity activity;
	
	RestartOkListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
