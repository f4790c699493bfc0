/*
 * Handles the positive button of the quit confirmation (dialog 1). Finishing the activity leads to
 * onDestroy, which clears app state and kills the process recorded in onCreate.
 */
package com.jalvilix.samplepack.common;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final SamplePackActivity activity;
	
	ExitDialogListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.finish();
	}
}
