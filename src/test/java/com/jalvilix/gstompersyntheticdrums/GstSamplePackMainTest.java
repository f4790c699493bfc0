/*
 * Robolectric tests drive the installer activity as a user would. Each test sets host state
 * through PhoneHost (the companion package and its version code, the external storage folder),
 * starts the activity, clicks buttons and presses dialog buttons. It then checks the log text, the
 * open dialog and the files under the companion's data folder. Most actions are followed by
 * PhoneHost.settle, so the assertions see the state after the worker thread and the main looper
 * have finished. The version-code test shows that the companion is looked up again at each click.
 */
package com.jalvilix.gstompersyntheticdrums;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ScrollView;

import com.jalvilix.state.AppState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.zip.GZIPInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GstSamplePackMainTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	ActivityController controller;
	GstSamplePackMain activity;

	/**
	 * Runs the full setup lifecycle, so any host state a test needs is set before calling this.
	 */
	void start() {
		controller = Robolectric.buildActivity(GstSamplePackMain.class).setup();
		activity = (GstSamplePackMain) controller.get();
	}

	/**
	 * performClick returns before the worker finishes; settle waits until the progress dialog is
	 * gone and the screen has been unchanged for three rounds.
	 */
	void click(int id) throws InterruptedException {
		activity.findViewById(id).performClick();
		PhoneHost.settle(activity);
	}

	String dialogTitle() {
		AlertDialog dialog = PhoneHost.openDialog();
		return dialog == null ? null : String.valueOf(shadowOf(dialog).getTitle());
	}

	String log() {
		return PhoneHost.text(activity, R.id.txtFileProgress).toString();
	}

	/**
	 * The sound set files are gzip-compressed, so they are decompressed and read as UTF-8, one
	 * char at a time, before their text is matched.
	 */
	static String read(File gzipped) throws Exception {
		StringBuilder out = new StringBuilder();
		Reader in = new InputStreamReader(new GZIPInputStream(new FileInputStream(gzipped)), "UTF-8");
		for (int c; (c = in.read()) != -1; ) {
			out.append((char) c);
		}
		in.close();
		return out.toString();
	}

	@Test
	public void startShowsTheAppNameAndTheThreeButtons() {
		start();
		assertEquals("Drum Sample Pack Installer", PhoneHost.text(activity, R.id.txtAppName).toString());
		assertEquals("Install Uninstall Quit", PhoneHost.text(activity, R.id.btnInstall) + " "
				+ PhoneHost.text(activity, R.id.btnUnInstall) + " " + PhoneHost.text(activity, R.id.btnQuit));
	}

	@Test
	public void quitAndBackAskThenOkEndsTheApp() throws Exception {
		// A fixed pid lets the test check, after destroy, that the process was killed.
		ShadowProcess.setPid(4321);
		start();
		click(R.id.btnQuit);
		assertEquals("Quit?", dialogTitle());
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		PhoneHost.settle(activity);
		assertNull(PhoneHost.openDialog());
		assertFalse(activity.isFinishing());

		// Back with no dialog open brings up the same Quit? dialog as the Quit button.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PhoneHost.settle(activity);
		assertEquals("Quit?", dialogTitle());
		// Pointing the data folder at a temp folder makes it visible that destroy resets it to
		// null.
		AppState.dataDir = temp.getRoot();
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		controller.pause().stop().destroy();
		assertNull(AppState.dataDir);
		assertTrue(ShadowProcess.wasKilled(4321));
	}

	@Test
	public void withoutTheCompanionAppBothButtonsShowTheNotFoundDialogAndWriteNothing() throws Exception {
		// Storage is mounted but the companion package is absent, so neither click reaches the
		// worker and the folder stays empty.
		File sdcard = temp.newFolder("sdcard");
		PhoneHost.mountStorage(sdcard);
		start();
		click(R.id.btnInstall);
		assertEquals("Drum machine app not found", dialogTitle());
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		click(R.id.btnUnInstall);
		assertEquals("Drum machine app not found", dialogTitle());
		assertEquals(0, sdcard.list().length);
	}

	@Test
	public void versionCode45IsRefusedAnd46StartsTheInstallation() throws Exception {
		// Version code 45 is refused like a missing app, while 46 passes the check, so the limit
		// lies between them.
		PhoneHost.installCompanion(45);
		start();
		// There is no settle here, because the progress dialog must still be open right after the
		// click.
		activity.findViewById(R.id.btnInstall).performClick();
		assertEquals("Drum machine app not found", dialogTitle());
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);

		PhoneHost.installCompanion(46);
		activity.findViewById(R.id.btnInstall).performClick();
		assertTrue(PhoneHost.openDialog() instanceof ProgressDialog);
		// Lets the run that was started finish before the test ends.
		PhoneHost.settle(activity);
	}

	@Test
	public void notFoundOkOpensTheStorePageAndCancelStartsNothing() throws Exception {
		// With no companion, Cancel closes the dialog without starting anything, while OK on the
		// dialog opened from Uninstall sends a view intent for the store page of the companion's
		// package.
		start();
		click(R.id.btnInstall);
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertNull(PhoneHost.openDialog());
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(R.id.btnUnInstall);
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.jalvilix.drummachine", String.valueOf(intent.getData()));
	}

	/**
	 * Shared setup: the companion at version 46, storage under a temp sdcard folder and one full
	 * install; it returns the companion's data folder inside that folder.
	 */
	File installed() throws Exception {
		PhoneHost.installCompanion(46);
		File data = PhoneHost.mountStorage(temp.newFolder("sdcard"));
		start();
		click(R.id.btnInstall);
		return data;
	}

	@Test
	public void installCopiesThePacksAndPatternsWritesTheSoundSetsAndAsksForARestart() throws Exception {
		File data = installed();
		String log = log();
		// Each pack is logged between dashed header lines, with its files one per line and a blank
		// line after; Glitch comes first and Demo Patterns last.
		assertTrue(log, log.startsWith("------------------------------------\nInstalling 'Glitch'...\n"
				+ "------------------------------------\nGlitchKick.wav\nGlitchNoise.wav\n\n"));
		assertTrue(log, log.endsWith("\nStomperKick.wav\nStomperSnare.wav\n\n------------------------------------\n"
				+ "Installing 'Demo Patterns'...\n------------------------------------\nDemoPattern1.pat\nDemoPattern2.pat\n\n"));
		// After the last line the log view is scrolled to its bottom, so scrollY equals the
		// content height minus the view height.
		ScrollView scroll = (ScrollView) activity.findViewById(R.id.scrFileProgress);
		assertTrue(scroll.getScrollY() > 0);
		assertEquals(scroll.getChildAt(0).getHeight() - scroll.getHeight(), scroll.getScrollY());

		File packs = new File(data, "samplepacks/DrumSamplePack");
		assertEquals("[Glitch, NordG2, NordLead3, NordModular, Reaktor, Stomper, TomsKaossilator]", sorted(packs));
		assertEquals("[ReaktorHat.wav, ReaktorKick.wav, ReaktorSnare.wav]", sorted(new File(packs, "Reaktor")));
		// 172 bytes is the size of the bundled ReaktorHat.wav, and it is checked again after the
		// reinstall.
		assertEquals(172, new File(packs, "Reaktor/ReaktorHat.wav").length());
		// Seven packs give nine sound sets, because Reaktor also has Reaktor2 and Reaktor3.
		assertEquals("[Glitch.gsn, NordG2.gsn, NordLead3.gsn, NordModular.gsn, Reaktor.gsn, Reaktor2.gsn, Reaktor3.gsn, Stomper.gsn, TomsKaossilator.gsn]",
				sorted(new File(data, "spsoundsets")));
		// Whitespace is removed before matching, so only the elements and their order count. The
		// sample ids are relative to the data folder, which InstallRunnable also sets as the
		// project folder.
		assertTrue(read(new File(data, "spsoundsets/Reaktor2.gsn")).replaceAll("\\s", "").contains("<sampleList>"
				+ "<sampId>samplepacks/DrumSamplePack/Reaktor/ReaktorHat.wav</sampId>"
				+ "<sampId>samplepacks/DrumSamplePack/Reaktor/ReaktorSnare.wav</sampId></sampleList>"));
		assertEquals("[DemoPattern1.pat, DemoPattern2.pat]", sorted(new File(data, "patterns")));
		assertEquals("Restart the drum machine app", dialogTitle());

		PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertNull(PhoneHost.openDialog());
		// Truncating a sample to zero bytes and installing again checks that an existing file is
		// overwritten, not skipped.
		new java.io.FileOutputStream(new File(packs, "Reaktor/ReaktorHat.wav")).close();
		click(R.id.btnInstall);
		assertEquals("Restart the drum machine app", dialogTitle());
		assertEquals(172, new File(packs, "Reaktor/ReaktorHat.wav").length());
	}

	/**
	 * Sorting makes the result independent of file system order; for a missing folder list returns
	 * null and the sort throws.
	 */
	static String sorted(File dir) {
		String[] names = dir.list();
		java.util.Arrays.sort(names);
		return java.util.Arrays.toString(names);
	}

	@Test
	public void uninstallRemovesTheSoundSetsAndTheListedPatternsOnly() throws Exception {
		// Closes the restart dialog, then adds a user pattern that is not in the demo list.
		File data = installed();
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		new File(data, "patterns/MyPattern.pat").createNewFile();
		click(R.id.btnUnInstall);
		for (String pack : new String[] { "Glitch", "TomsKaossilator", "NordG2", "NordLead3", "NordModular", "Reaktor", "Stomper" }) {
			assertTrue(log().contains("Un-Installing '" + pack + "'...\n"));
		}
		// Uninstall empties spsoundsets but removes only the demo patterns it lists.
		assertEquals("[]", sorted(new File(data, "spsoundsets")));
		assertEquals("[MyPattern.pat]", sorted(new File(data, "patterns")));
		// The sample files themselves stay in place after uninstall.
		assertTrue(new File(data, "samplepacks/DrumSamplePack/Reaktor/ReaktorHat.wav").isFile());
		assertEquals("Restart the drum machine app", dialogTitle());
	}

	@Test
	public void uninstallWithNothingInstalledStillEndsAtTheRestartDialog() throws Exception {
		PhoneHost.installCompanion(46);
		PhoneHost.mountStorage(temp.newFolder("sdcard"));
		start();
		click(R.id.btnUnInstall);
		// With nothing installed the run still walks every list, so the log ends with the last
		// demo pattern name.
		assertTrue(log().endsWith("DemoPattern2.pat\n\n"));
		assertEquals("Restart the drum machine app", dialogTitle());
	}

	@Test
	public void aReadOnlyStorageShowsTheStorageDialogAndNothingIsWritten() throws Exception {
		PhoneHost.installCompanion(46);
		// mountStorage returns the data folder, and its parent is the mounted sdcard folder.
		File sdcard = PhoneHost.mountStorage(temp.newFolder("sdcard")).getParentFile();
		// Setting the state to read-only after mounting overrides the mounted state, so
		// InstallRunnable's writability check fails and it sends message 0 before writing
		// anything.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		start();
		click(R.id.btnInstall);
		assertEquals("The external storage is not available!", dialogTitle());
		assertEquals(0, sdcard.list().length);
		PhoneHost.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertNull(PhoneHost.openDialog());
	}

	@Test
	public void aFailedCopyEndsTheRunWithItsMessageInTheLog() throws Exception {
		PhoneHost.installCompanion(46);
		File data = PhoneHost.mountStorage(temp.newFolder("sdcard"));
		// A folder in place of DemoPattern2.pat makes opening it for writing fail. The exception's
		// message is appended to the log, the progress dialog closes, no restart dialog opens and
		// the app keeps running.
		File blocked = new File(data, "patterns/DemoPattern2.pat");
		blocked.mkdirs();
		start();
		click(R.id.btnInstall);
		assertTrue(log(), log().endsWith("DemoPattern1.pat\nUnable to create/access file for writing: '" + blocked + "'.\n"));
		assertNull(PhoneHost.openDialog());
		assertFalse(activity.isFinishing());
	}
}
