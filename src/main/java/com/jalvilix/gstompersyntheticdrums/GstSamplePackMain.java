/*
 * Configures the shared sample-pack screen for this drum pack. The app name and the sample
 * directory name come from string resources, seven pack names are listed, and customSampleList is
 * set, all before the base onCreate runs.
 */
package com.jalvilix.gstompersyntheticdrums;

import android.content.res.Resources;
import android.os.Bundle;

import com.jalvilix.samplepack.common.SamplePackActivity;

import java.util.ArrayList;

public class GstSamplePackMain extends SamplePackActivity {
    public void onCreate(Bundle savedInstanceState) {
    	final Resources res = getResources();
    	
    	appName = res.getString(R.string.app_name);
    	
    	sampleDirName = res.getString(R.string.sample_pack_dir);

    	sampleNames = new ArrayList();
    	sampleNames.add("Glitch");
    	sampleNames.add("TomsKaossilator");
    	sampleNames.add("NordG2");
    	sampleNames.add("NordLead3");
    	sampleNames.add("NordModular");
    	sampleNames.add("Reaktor");
    	sampleNames.add("Stomper");
    	
    	customSampleList = true;
    	
        // This call has to follow the assignments, because the base onCreate writes appName into
        // the title view straight away.
        super.onCreate(savedInstanceState);    	
	}
}
