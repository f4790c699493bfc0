package com.jalvilix.samplepack.common;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.jalvilix.gstompersyntheticdrums.R;

/**
 * OK in the app-not-found dialog opens the companion app's page in the app store.
 */
class AppNotFoundOkListener implements DialogInterface.OnClickListener {
	final SamplePackActivity activity;
	final Resources res;
	
	AppNotFoundOkListener(SamplePackActivity activity, Resources res) {
		this.activity = activity;
		this.res = res;
	}
	
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + res.getString(R.string.gst_package_name))));
	}
}
