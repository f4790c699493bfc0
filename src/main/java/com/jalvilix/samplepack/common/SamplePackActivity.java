/*
 * Hosts the install/uninstall screen for a sample pack and does the file work behind it.
 * Subclasses set appName, sampleDirName and sampleNames, then call onCreate, which wires the
 * install, uninstall and quit buttons. Install and uninstall first check by reflection that a
 * compatible host app is present. They then show progress dialog 3, put a new ProgressHandler in
 * the handler field and start a worker thread. The install and uninstall methods post each step to
 * that handler as what=1 text messages, so handler must already be set when they run. Pack
 * contents are described by filename lists read from assets through AppState.resourceStore.
 */
package com.jalvilix.samplepack.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.jalvilix.io.DataDirs;
import com.jalvilix.io.SoundSetStore;
import com.jalvilix.sample.SampleInfo;
import com.jalvilix.state.AppState;
import com.jalvilix.gstompersyntheticdrums.R;
import com.jalvilix.util.FileUtil;
import com.jalvilix.util.ResourceStore;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SamplePackActivity extends Activity {
	/**
	 * Names the folder under the sample packs directory in which each pack gets its own
	 * subdirectory, sampleDirName/packName.
	 */
	protected String sampleDirName;
	protected String appName;
	
	protected ArrayList sampleNames;
	
	/**
	 * Replaced on every startInstallation; the scroll callbacks read this field only when they
	 * fire, so they reach the newest handler.
	 */
	Handler handler;

	/**
	 * Stays -1 unless onCreate finds a running process with a matching name; onDestroy kills only
	 * a pid that was found.
	 */
	private int appPid = -1;
	
	protected boolean customSampleList = false;
	
	/**
	 * Built anew on each call rather than managed through showDialog; its OK button only closes
	 * it.
	 */
	Dialog createStorageDialog() {
        return new AlertDialog.Builder(this)
        .setIcon(R.drawable.alert_dialog_icon)
        .setTitle("The external storage is not available!")
        .setMessage("G-Stomper Sample Packs can only be installed, if the external storage is available and writable for the application. If your device is connected to a computer with the USB cable, please disconnect it and try again.")
        .setPositiveButton(getResources().getString(R.string.lbl_ok), new OkDialogListener(this))
        .create();
	}

	/**
	 * Collects the numbered sound set lists: filenames_soundset.txt, then filenames_soundset2.txt,
	 * 3 and so on, stopping at the first one that cannot be read. For example, if the base file
	 * and number 2 exist but number 3 does not, the result holds two arrays. If the base file is
	 * missing, the result is empty even when numbered files exist.
	 */
	final List readFileSets(String resDirPath) {
		List result = new ArrayList();

        String[] fileNames = readFilenameList(resDirPath, "filenames_soundset.txt");

        while (fileNames != null) {
        	result.add(fileNames);
        	// After the first list is added, size is 1, so the next name tried is
        	// filenames_soundset2.txt.
        	fileNames = readFilenameList(resDirPath, "filenames_soundset" + (result.size() + 1) + ".txt");
        }

        return result;
	}

	/**
	 * The spinner is shown first. The handler is then replaced before the thread starts, so every
	 * message the worker sends goes to the new handler.
	 */
	void startInstallation(boolean install) {
        showDialog(3);
        
        handler = new ProgressHandler(this);
        
        new Thread(new InstallRunnable(this, install)).start();
	}
	
	/**
	 * Returns the trimmed lines, in file order, that are neither empty nor start with #. It
	 * returns null when the resource cannot be opened or read, and readFileSets takes null to mean
	 * the list is absent. For example, the lines "# drums", "" and " kick.wav " give {"kick.wav"}.
	 */
	final String[] readFilenameList(String resDirPath, String filenameFilename) {
		String[] result = null;

		DataInputStream is = null;
		BufferedReader br = null;
		
		try {
		    is = AppState.resourceStore.openResource(resDirPath + "/" + filenameFilename);

		    br = new BufferedReader(new InputStreamReader(is));
	        
		    String strLine;

	        List lines = new ArrayList();
		    while ((strLine = br.readLine()) != null)   {
		    	strLine = strLine.trim();

		    	if (!strLine.startsWith("#") && strLine.length() != 0) {
		    		lines.add(strLine);
		    	}
		    }

		    result = (String[]) lines.toArray(new String[lines.size()]);
		} catch (Exception ex) {
			result = null;
		} finally {
			try {
				if (br != null) {
					br.close();
				}
				
				if (is != null) {
					is.close();
				}
			} catch (IOException ex) {
			}
		}

		return result;				
	}

	/**
	 * Copies each file named in assets:patterns/filenames.txt into the patterns directory, sending
	 * a header, one line per file and a blank line to the progress log.
	 */
	final void installDemoPatterns() {
		Message msg = new Message();
		
		msg.obj = "------------------------------------\n";
		msg.obj = msg.obj + "Installing 'Demo Patterns'...\n";
		msg.obj = msg.obj + "------------------------------------\n";
		msg.what = 1;
		
		handler.sendMessage(msg);

		String[] fileNames = readFilenameList("assets:patterns", "filenames.txt");

        String patDstDirName = DataDirs.getPatternsDir().getAbsolutePath();
        
        for (int fileNameIndex = 0, nFileName = fileNames.length; fileNameIndex < nFileName; fileNameIndex++) {
            String fileName = fileNames[fileNameIndex];

    		String srcName = "assets:patterns/" + fileName;
            
    		InputStream is = AppState.resourceStore.openResource(srcName);

    		String dstName = patDstDirName + "/" + fileName;
    		
    		OutputStream os = ResourceStore.openOutput(dstName, false);

    		msg = new Message();
    		msg.obj = fileName + "\n";
    		msg.what = 1;
    		
    		handler.sendMessage(msg);
    		
    		try {
				final int byteBufSize = 16384;
				byte[] byteBuf = new byte[byteBufSize];
				
				int c = 0;
				// Copies in 16 KB chunks until read returns -1 at the end of the stream.
				while ((c = is.read(byteBuf)) > 0) {
					os.write(byteBuf, 0, c);
				}				
				
    			is.close();
    			os.close();
    		} catch (IOException ex) {
    			// A copy failure stops the remaining files and is rethrown unchecked, naming both
    			// the source and the destination.
    			String message = "ERROR: Could not copy FileResource '" + srcName + "' to '" + dstName + "'!";

                throw new RuntimeException(message, ex);
    		} finally {
    			// These second closes cover the failure path; after a normal close they do
    			// nothing, and errors here are ignored.
    			try { is.close(); } catch (IOException ex) { }
    			try { os.close(); } catch (IOException ex) { }
    		}
        }

        msg = new Message();
		msg.obj = "\n";
		msg.what = 1;
		
		handler.sendMessage(msg);
	}

	/**
	 * Copies every file in the pack's filenames.txt into sampleDirName/packName under the sample
	 * packs directory. For each file it records a SampleInfo whose id is the destination path
	 * relative to the project directory. It then saves one sound set per set list, built from
	 * those records.
	 */
	final void installSamplePack(String samplePackName) {
		Message msg = new Message();
		
		msg.obj = "------------------------------------\n";
		msg.obj = msg.obj + "Installing '" + samplePackName + "'...\n";
		msg.obj = msg.obj + "------------------------------------\n";
		msg.what = 1;
		
		handler.sendMessage(msg);

		String srcDirName = "assets:samples/" + samplePackName;

		String[] fileNames = readFilenameList(srcDirName, "filenames.txt");

		List fileSets = readFileSets(srcDirName);
		
		HashMap fileNameToIdMap = new HashMap();
		
		// Backslashes become slashes, and a trailing slash is added so that the prefix test below
		// matches only a whole directory.
		String absProjPath = (AppState.projectDir.getAbsolutePath() + "/").replaceAll("\\\\", "/");
        
        String sampleDstDirName = DataDirs.getSamplePacksDir().getAbsolutePath();
        
        File sampleDstDir = new File(sampleDstDirName + "/" + sampleDirName + "/" + samplePackName);

        sampleDstDir.mkdirs();
        
        String sampleDstDirPath = sampleDstDir.getAbsolutePath();
        
        for (int fileNameIndex = 0, nFileName = fileNames.length; fileNameIndex < nFileName; fileNameIndex++) {
            String fileName = fileNames[fileNameIndex];

    		String srcName = srcDirName + "/" + fileName;
            
    		InputStream is = AppState.resourceStore.openResource(srcName);

    		String dstName = sampleDstDirPath + "/" + fileName;
    		
    		OutputStream os = ResourceStore.openOutput(dstName, false);

    		SampleInfo sampleInfo = new SampleInfo();
    		
            // Normalizes slashes and collapses runs of two or more spaces into one before
            // stripping the project prefix. With project directory /a/proj, "/a/proj/p/k  1.wav"
            // becomes "p/k 1.wav". A path outside the project keeps its absolute form as the id.
            String relName = dstName.replaceAll("\\\\", "/").replaceAll("\\x20{2,}", " ");
            
            if (relName.indexOf(absProjPath) == 0) {
            	relName = relName.substring(absProjPath.length());
            }
    		
    		sampleInfo.sampleId = relName;
    		
    		// Keyed by the bare file name, so set lists can name files just as filenames.txt does;
    		// a set entry with no copied file becomes null in its array.
    		fileNameToIdMap.put(fileName, sampleInfo);

    		msg = new Message();
    		msg.obj = fileName + "\n";
    		msg.what = 1;
    		
    		handler.sendMessage(msg);
    		
    		try {
				final int byteBufSize = 16384;
				byte[] byteBuf = new byte[byteBufSize];
				
				int c = 0;
				while ((c = is.read(byteBuf)) > 0) {
					os.write(byteBuf, 0, c);
				}				
				
    			is.close();
    			os.close();
    		} catch (IOException ex) {
    			String message = "ERROR: Could not copy FileResource '" + srcName + "' to '" + dstName + "'!";

                throw new RuntimeException(message, ex);
    		} finally {
    			try { is.close(); } catch (IOException ex) { }
    			try { os.close(); } catch (IOException ex) { }
    		}
        }

		// A single set list is saved under the pack name alone.
		if (fileSets.size() == 1) {
			String[] setFileNames = (String[]) fileSets.get(0);

			SampleInfo[] sampleInfos = new SampleInfo[setFileNames.length];
    		for (int fileNameIndex = 0; fileNameIndex < setFileNames.length; fileNameIndex++) {
    			sampleInfos[fileNameIndex] = (SampleInfo) fileNameToIdMap.get(setFileNames[fileNameIndex]);
    		}

    		SoundSetStore.saveSoundSet(sampleInfos, samplePackName);
		}

		// The first of several lists keeps the pack name and later ones get 2, 3 and so on:
		// Reaktor with three lists saves Reaktor, Reaktor2 and Reaktor3. When there is no list at
		// all, no set is saved.
		if (fileSets.size() > 1) {
	        for (int fileSetIndex = 0; fileSetIndex < fileSets.size(); fileSetIndex++) {
	        	String[] setFileNames = (String[]) fileSets.get(fileSetIndex);
	        	
	    		SampleInfo[] sampleInfos = new SampleInfo[setFileNames.length];
	    		for (int fileNameIndex = 0; fileNameIndex < setFileNames.length; fileNameIndex++) {
	    			sampleInfos[fileNameIndex] = (SampleInfo) fileNameToIdMap.get(setFileNames[fileNameIndex]);
	    		}
	    		
	    		SoundSetStore.saveSoundSet(sampleInfos, samplePackName + (fileSetIndex > 0 ? (fileSetIndex + 1) : ""));
	        }
		}
		
        msg = new Message();
		msg.obj = "\n";
		msg.what = 1;
		
		handler.sendMessage(msg);
	}

	/**
	 * Deletes each pattern file named in the list if it exists in the patterns directory; files
	 * that are not listed are left alone.
	 */
	final void uninstallDemoPatterns() {
		Message msg = new Message();
		
		msg.obj = "------------------------------------\n";
		msg.obj = msg.obj + "Un-Installing 'Demo Patterns'...\n";
		msg.obj = msg.obj + "------------------------------------\n";		
		msg.what = 1;
		
		handler.sendMessage(msg);

		String[] fileNames = readFilenameList("assets:patterns", "filenames.txt");

        String patDstDirName = DataDirs.getPatternsDir().getAbsolutePath();
        
        for (int fileNameIndex = 0, nFileName = fileNames.length; fileNameIndex < nFileName; fileNameIndex++) {
            String fileName = fileNames[fileNameIndex];
            
    		String dstName = patDstDirName + "/" + fileName;

    		msg = new Message();
    		msg.obj = fileName + "\n";
    		msg.what = 1;
    		
    		handler.sendMessage(msg);

    		File fileToDelete = new File(dstName);
    		
    		if (fileToDelete.exists()) {
    			FileUtil.deleteRecursive(fileToDelete.getAbsolutePath(), false);
    		}
        }

        msg = new Message();
		msg.obj = "\n";
		msg.what = 1;
		
		handler.sendMessage(msg);
	}

	/**
	 * Deletes only the sound sets, using the same names installSamplePack saved them under; the
	 * copied sample files are not removed here.
	 */
	final void uninstallSamplePack(String samplePackName) {
		Message msg = new Message();
		
		msg.obj = "------------------------------------\n";
		msg.obj = msg.obj + "Un-Installing '" + samplePackName + "'...\n";
		msg.obj = msg.obj + "------------------------------------\n";
		msg.what = 1;
		
		handler.sendMessage(msg);

		String srcDirName = "assets:samples/" + samplePackName;

		List fileSets = readFileSets(srcDirName);
		
		if (fileSets.size() == 1) {
			SoundSetStore.deleteSoundSet(samplePackName);
		}

		if (fileSets.size() > 1) {
	        for (int fileSetIndex = 0; fileSetIndex < fileSets.size(); fileSetIndex++) {
	    		SoundSetStore.deleteSoundSet(samplePackName + (fileSetIndex > 0 ? (fileSetIndex + 1) : ""));
	        }
		}

        msg = new Message();
		msg.obj = "\n";
		msg.what = 1;
		
		handler.sendMessage(msg);
	}
	
	/**
	 * Makes a chain of reflective calls whose method, class and field names are read from string
	 * resources. It returns true only when the final field value is an Integer of at least 46. A
	 * null at either step, or a value that fails the Integer cast, gives false.
	 */
	boolean isCompatibleAppInstalled() {
		boolean result = false;
		
		final Resources res = SamplePackActivity.this.getResources();

    	Object pm = com.jalvilix.util.Reflect.invokeNoArgs(this, res.getString(R.string.get_package_manager));
    	
        Object packInfo = com.jalvilix.util.Reflect.invokeMethod(pm, res.getString(R.string.get_package_info), new Object[]{res.getString(R.string.gst_package_name), com.jalvilix.util.Reflect.getStaticField(com.jalvilix.util.Reflect.loadClass(res.getString(R.string.package_manager)), res.getString(R.string.get_meta_data))}, String.class, int.class);

        if (packInfo != null) {
        	Object verCode = com.jalvilix.util.Reflect.getField(packInfo, res.getString(R.string.version_code));

        	if (verCode != null) {
        		try {
	        		result = ((Integer)verCode).intValue() >= 46;
        		} catch (RuntimeException re) {
        		}
        	}
        }
		
		return result;
	}
	
	/**
	 * The check runs on every tap, so an app installed later is noticed without reopening this
	 * screen.
	 */
	void onInstallClick() {
		if (!isCompatibleAppInstalled()) {
			createAppNotFoundDialog().show();
		} else {
    		startInstallation(true);
    	}
	}

	void onUninstallClick() {
		if (!isCompatibleAppInstalled()) {
			createAppNotFoundDialog().show();
		} else {
			startInstallation(false);
		}
	}

    /**
     * Built anew on each call; Cancel only closes it.
     */
    Dialog createAppNotFoundDialog() {
		final Resources res = getResources();

		return new AlertDialog.Builder(this)
        .setIcon(R.drawable.gsticon)
        .setTitle(res.getString(R.string.gst_app_not_found))
        .setMessage(res.getString(R.string.gst_app_not_found_message))
        .setPositiveButton(res.getString(R.string.lbl_ok), new AppNotFoundOkListener(this, res))
        .setNegativeButton(res.getString(R.string.lbl_cancel), new CancelDialogListener(this))
        .create();
    }

    /**
     * Shown when ProgressHandler receives code 1000.
     */
    Dialog createRestartDialog() {
		final Resources res = getResources();

		return new AlertDialog.Builder(this)
        .setIcon(R.drawable.gstsamplepackicon)
        .setTitle(res.getString(R.string.gst_restart_title))
        .setMessage(res.getString(R.string.gst_restart_msg))
        .setPositiveButton(res.getString(R.string.lbl_ok), new OkDialogListener(this))
        .create();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        TextView txtView = (TextView) findViewById(R.id.txtAppName);
        // appName must already be set by the subclass at this point; a later assignment would not
        // update the view.
        txtView.setText(appName);
        
        final Resources res = getResources();

        ActivityManager aMgr = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        
        // Finds the running process whose name equals the reflected call's result and records its
        // pid for onDestroy; if none matches, appPid stays -1.
        Object packageName = com.jalvilix.util.Reflect.invokeNoArgs(this, res.getString(R.string.get_package_name));

        for (ActivityManager.RunningAppProcessInfo rap : aMgr.getRunningAppProcesses()) {
        	if (packageName.equals(rap.processName)) {
        		appPid = rap.pid;
        		break;
        	}
        }
        
        Button btnInstall = (Button) findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new InstallClickListener(this));

        Button btnUninstall = (Button) findViewById(R.id.btnUnInstall);
        btnUninstall.setOnClickListener(new UninstallClickListener(this));
        
        Button btnQuit = (Button) findViewById(R.id.btnQuit);
        btnQuit.setOnClickListener(new QuitClickListener(this));
	}
	
	/**
	 * Managed dialogs are created once per id and then reused. Id 1 is the quit confirmation, id 3
	 * is the non-cancelable progress spinner, and any other id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        
        final Resources res = getResources();

        switch (id) {
        	case 1:
        		dialog = new AlertDialog.Builder(this)
        		.setTitle("Quit?")
        		.setPositiveButton(res.getString(R.string.lbl_ok), new ExitDialogListener(this))
        		.setNegativeButton(res.getString(R.string.lbl_cancel), new CancelDialogListener(this))
        		.create();

        		break;
        		
        	case 3:
        		ProgressDialog progressDialog = new ProgressDialog(this);
        		
        		progressDialog.setMessage("Please wait ...");
        		progressDialog.setIndeterminate(true);
        		progressDialog.setCancelable(false);
        		
        		dialog = progressDialog;
        	
        		break;
        		
        	default:
        		dialog = null;
        }
        
        return dialog;
	}
    
    /**
     * Clears the shared app state before the superclass teardown, then kills the recorded pid if
     * onCreate found one.
     */
    protected void onDestroy() {
    	AppState.clear();
    	super.onDestroy();

    	if (appPid != -1) {
    		android.os.Process.killProcess(appPid);
    	}
    }    

	/**
	 * Back is consumed and opens the quit confirmation instead of closing the screen; other keys
	 * get the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean result;
    	
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	showDialog(1);

			result = true;
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
        
        return result;
    }
}
