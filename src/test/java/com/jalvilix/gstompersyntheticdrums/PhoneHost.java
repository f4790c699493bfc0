package com.jalvilix.gstompersyntheticdrums;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, shared by the console and the tests: the stand-ins for what a phone would
 * have (the companion app's package entry, the external storage) and the screen as text.
 */
public final class PhoneHost {
	private PhoneHost() { }

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Adds the companion app to the package manager, at the given version code. */
	public static void installCompanion(int versionCode) {
		PackageInfo info = new PackageInfo();
		info.packageName = context().getString(R.string.gst_package_name);
		info.versionCode = versionCode;
		shadowOf(context().getPackageManager()).installPackage(info);
	}

	/** Mounts the external storage at the folder and returns the companion app's data folder there. */
	public static File mountStorage(File folder) {
		folder.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(folder.getAbsoluteFile().toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return new File(folder.getAbsoluteFile(), context().getString(R.string.gst_package_name));
	}

	/**
	 * Lets the main looper, the installer and the scroll timers run (the clock moves on by
	 * 150 ms a round) until the progress dialog is closed and nothing changes for three rounds.
	 */
	public static void settle(Activity activity) throws InterruptedException {
		String last = null;
		for (int round = 0, stable = 0; round < 300 && stable < 3; round++) {
			ShadowLooper.idleMainLooper(150, java.util.concurrent.TimeUnit.MILLISECONDS);
			Thread.sleep(120);
			String now = screen(activity, null) + ShadowLooper.getShadowMainLooper().isIdle();
			stable = now.equals(last) && !(openDialog() instanceof android.app.ProgressDialog) ? stable + 1 : 0;
			last = now;
		}
	}

	/** The dialog on top, or null. */
	public static AlertDialog openDialog() {
		List shown = new ArrayList(ShadowDialog.getShownDialogs());
		Collections.reverse(shown);
		for (Object dialog : shown) {
			if (((Dialog) dialog).isShowing()) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** Presses a button of the open dialog: DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE. */
	public static boolean pressDialogButton(int which) {
		Button button = visibleButton(openDialog(), which);
		boolean pressed = button != null && button.performClick();
		ShadowLooper.idleMainLooper();
		return pressed;
	}

	/** The dialog's button if the dialog is there and shows that button, else null. */
	static Button visibleButton(AlertDialog dialog, int which) {
		Button button = dialog == null ? null : dialog.getButton(which);
		return button != null && button.getVisibility() == Button.VISIBLE ? button : null;
	}

	/** The screen as text, then the files under the data folder when one is given. */
	public static String screen(Activity activity, File dataDir) {
		StringBuilder out = new StringBuilder();
		out.append("== ").append(text(activity, R.id.txtAppName)).append(" ==\n");
		out.append("[").append(text(activity, R.id.btnInstall)).append("] [").append(text(activity, R.id.btnUnInstall))
				.append("] [").append(text(activity, R.id.btnQuit)).append("]\n");
		out.append("-- log --\n").append(text(activity, R.id.txtFileProgress));
		AlertDialog dialog = openDialog();
		if (dialog != null) {
			ShadowAlertDialog shadow = shadowOf(dialog);
			CharSequence message = shadow.getMessage();
			TextView messageView = (TextView) dialog.findViewById(android.R.id.message);
			if (message == null && messageView != null) {
				message = messageView.getText();
			}
			out.append("\n-- dialog: ").append(shadow.getTitle()).append(" --\n").append(message).append("\n");
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
				Button button = visibleButton(dialog, which);
				if (button != null) {
					out.append("[").append(button.getText()).append("] ");
				}
			}
		}
		if (dataDir != null) {
			out.append("\n-- files under ").append(dataDir).append(" --\n");
			List files = new ArrayList();
			listFiles(dataDir, "", files);
			Collections.sort(files);
			for (Object file : files) {
				out.append(file).append("\n");
			}
		}
		return out.toString();
	}

	static CharSequence text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText();
	}

	static void listFiles(File dir, String prefix, List out) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				listFiles(child, prefix + child.getName() + "/", out);
			} else {
				out.add(prefix + child.getName());
			}
		}
	}
}
