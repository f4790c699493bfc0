package com.jalvilix.samplepack.common;

import android.os.Environment;
import android.os.Message;

import com.jalvilix.gstompersyntheticdrums.R;
import com.jalvilix.state.AppState;
import com.jalvilix.util.StorageUtil;

import java.io.File;

/**
 * Runs the installation or removal on the worker thread; the progress dialog (id 3) is open
 * while it runs. All view changes go through the activity's handler.
 */
class InstallRunnable implements Runnable {
	final SamplePackActivity activity;
	final boolean install;
	
	InstallRunnable(SamplePackActivity activity, boolean install) {
		this.activity = activity;
		this.install = install;
	}
	
	public void run() {
		// Message 0 closes the progress dialog and shows the storage dialog.
		if (!StorageUtil.isExternalStorageWritable()) {
			activity.handler.sendEmptyMessage(0);
			return;
		}
		
		// The companion app's data folder is also the project folder, so the sample ids in the
		// sound sets come out relative to it.
		File dataDir = new File(Environment.getExternalStorageDirectory(), activity.getResources().getString(R.string.gst_package_name));
		
		AppState.resourceStore = new AssetResourceStore(activity.getAssets());
		AppState.dataDir = dataDir;
		AppState.projectDir = dataDir;
		
		try {
			activity.handler.sendEmptyMessage(99);
			
			for (int i = 0; i < activity.sampleNames.size(); i++) {
				String samplePackName = (String) activity.sampleNames.get(i);
				
				if (install) {
					activity.installSamplePack(samplePackName);
				} else {
					activity.uninstallSamplePack(samplePackName);
				}
			}
			
			if (install) {
				activity.installDemoPatterns();
			} else {
				activity.uninstallDemoPatterns();
			}
			
			// Dialog.dismiss posts to the UI thread, so the progress dialog closes before the
			// restart dialog shows.
			activity.dismissDialog(3);
			activity.handler.sendEmptyMessage(1000);
		} catch (RuntimeException ex) {
			Message msg = new Message();
			msg.obj = ex.getMessage() + "\n";
			msg.what = 1;
			
			activity.handler.sendMessage(msg);
			activity.dismissDialog(3);
		}
	}
}
