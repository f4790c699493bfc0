package com.jalvilix.gstompersyntheticdrums;

import android.content.DialogInterface;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's console (the host's part, not the app's): runs GstSamplePackMain inside
 * Robolectric and reads commands from standard input. Not a test: surefire does not pick it up.
 * Options: -Dcompanion.version=N installs the companion app at version code N (absent: not
 * installed); -Dsdcard=FOLDER mounts the external storage there (default target/sdcard; none:
 * left unmounted).
 */
@RunWith(RobolectricTestRunner.class)
public class SamplePackConsole {
	@Test
	public void run() throws Exception {
		String version = System.getProperty("companion.version");
		if (version != null && version.length() > 0) {
			PhoneHost.installCompanion(Integer.parseInt(version));
		}
		String sdcard = System.getProperty("sdcard", "target/sdcard");
		File dataDir = "none".equals(sdcard) ? null : PhoneHost.mountStorage(new File(sdcard));

		ActivityController controller = Robolectric.buildActivity(GstSamplePackMain.class).setup();
		GstSamplePackMain activity = (GstSamplePackMain) controller.get();
		System.out.println("\ncompanion app: " + (version == null ? "not installed" : "version code " + version)
				+ "; external storage: " + (dataDir == null ? "not mounted" : "mounted at " + new File(sdcard).getAbsolutePath()));
		System.out.println("commands: install, uninstall, quit, back, ok, cancel, exit");
		System.out.println(PhoneHost.screen(activity, dataDir));

		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		System.out.print("> ");
		System.out.flush();
		while ((line = in.readLine()) != null) {
			String command = line.trim().toLowerCase();
			if (System.console() == null) {
				System.out.println(command);
			}
			if (command.equals("exit")) {
				break;
			} else if (command.equals("install")) {
				activity.findViewById(R.id.btnInstall).performClick();
			} else if (command.equals("uninstall")) {
				activity.findViewById(R.id.btnUnInstall).performClick();
			} else if (command.equals("quit")) {
				activity.findViewById(R.id.btnQuit).performClick();
			} else if (command.equals("back")) {
				// A phone gives the Back key to the open dialog, if there is one.
				android.app.Dialog dialog = PhoneHost.openDialog();
				if (dialog != null) {
					dialog.onBackPressed();
				} else {
					activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				}
			} else if (command.equals("ok") || command.equals("cancel")) {
				if (!PhoneHost.pressDialogButton(command.equals("ok") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE)) {
					System.out.println("(no such button on the screen)");
				}
			} else if (command.length() > 0) {
				System.out.println("unknown command: " + command);
			}
			PhoneHost.settle(activity);
			android.content.Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				System.out.println("(the app started " + started.getAction() + " " + started.getData() + ")");
			}
			if (activity.isFinishing()) {
				controller.pause().stop().destroy();
				System.out.println("The activity has finished and is destroyed; the app has ended.");
				return;
			}
			System.out.println(PhoneHost.screen(activity, dataDir));
			System.out.print("> ");
			System.out.flush();
		}
	}
}
