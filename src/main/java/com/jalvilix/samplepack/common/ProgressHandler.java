/*
 * Applies progress events to the screen, keyed by the message's what code. Code 1 appends text, 2
 * scrolls to the end, 99 clears the log, 1000 shows the restart dialog, and 0 swaps the progress
 * spinner for the storage warning; other codes are ignored. startInstallation constructs it, so
 * its messages run on that thread's looper even when the worker thread sends them.
 */
package com.jalvilix.samplepack.common;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvilix.gstompersyntheticdrums.R;
import com.jalvilix.timing.TaskRepeater;

class ProgressHandler extends Handler {
	final SamplePackActivity activity;

	ProgressHandler(SamplePackActivity activity) {
		super();
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
        TextView informationTextView;

        switch (msg.what) {
    	case 1:
            informationTextView = (TextView) activity.findViewById(R.id.txtFileProgress);
            informationTextView.append((String) msg.obj);
            
            // The scroll is delayed about 100 ms by a one-shot TaskRepeater that then posts code
            // 2, so the height read below includes the new text.
            new TaskRepeater(100, new ScrollAfterAppendCallback(this));
            break;

    	case 2:
    		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.scrFileProgress);
	        // Asks for 200 pixels past the text height; ScrollView clamps the position to its
	        // range, so the view lands at the bottom.
	        scrollView.scrollTo(0, ((TextView) activity.findViewById(R.id.txtFileProgress)).getHeight() + 200);
	        break;
        	
    	case 99:
            informationTextView = (TextView) activity.findViewById(R.id.txtFileProgress);
            informationTextView.setText("");
            
            new TaskRepeater(100, new ScrollAfterClearCallback(this));
    		break;
        	
    	case 1000:
    		activity.createRestartDialog().show();
    		break;

    	case 0:
    		// Closes managed dialog 3, the spinner opened by startInstallation, before the storage
    		// warning is shown.
    		activity.dismissDialog(3);
    		activity.createStorageDialog().show();
    		break;

    	default:
    		break;
    	}
	}
}
