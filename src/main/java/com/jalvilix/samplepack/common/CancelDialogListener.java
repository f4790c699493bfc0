package com.jalvilix.samplepack.common;

import android.content.DialogInterface;

/**
 * Cancel does nothing more; the quit or app-not-found dialog just closes and the activity stays.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final SamplePackActivity activity;
	
	CancelDialogListener(SamplePackActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
