package com.jalvilix.samplepack.common;

import android.content.DialogInterface;

/**
 * Only closes the storage or restart dialog; no install is retried.
 */
class OkDialogListener implements DialogInterface.OnClickListener {
	final SamplePackActivity activity;
	
	OkDialogListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
	}
}
