/*
 * Robolectric tests of how the activity reads file-name lists. Comment and blank lines are
 * dropped, and a missing list gives null. Numbered sound set lists are read in order until the
 * first missing number.
 */
package com.jalvilix.samplepack.common;

import com.jalvilix.gstompersyntheticdrums.GstSamplePackMain;
import com.jalvilix.state.AppState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FilenameListTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	/**
	 * Created with new rather than through a lifecycle, since only the list-reading methods are
	 * used.
	 */
	final SamplePackActivity activity = new GstSamplePackMain();

	@Before
	public void readFromDisk() {
		// The store gets no AssetManager; each test passes the temporary folder's path, where it
		// writes the lists.
		AppState.resourceStore = new AssetResourceStore(null);
	}

	void write(String name, String text) throws Exception {
		FileWriter out = new FileWriter(new File(temp.getRoot(), name));
		out.write(text);
		out.close();
	}

	@Test
	public void commentsAndBlankLinesAreSkippedAndAMissingListGivesNull() throws Exception {
		// Leading and trailing blanks are trimmed, and lines starting with # or holding only
		// whitespace are skipped.
		write("filenames.txt", "# header\n\n  a.wav  \n\t\n#b.wav\nc.wav\n");
		assertEquals("[a.wav, c.wav]", Arrays.toString(activity.readFilenameList(temp.getRoot().getPath(), "filenames.txt")));
		assertNull(activity.readFilenameList(temp.getRoot().getPath(), "missing.txt"));
	}

	@Test
	public void soundSetsAreNumberedFromTwoAndStopAtTheFirstGap() throws Exception {
		write("filenames_soundset.txt", "a.wav\n");
		write("filenames_soundset1.txt", "one.wav\n");
		write("filenames_soundset2.txt", "b.wav\n");
		write("filenames_soundset4.txt", "d.wav\n");
		// soundset1 is not read, and soundset4 is never reached after the gap at 3, so the list
		// holds two entries with b.wav second.
		List sets = activity.readFileSets(temp.getRoot().getPath());
		assertEquals(2, sets.size());
		assertEquals("[b.wav]", Arrays.toString((String[]) sets.get(1)));
	}
}
