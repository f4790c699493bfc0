/*
 * Tests two data folder rules: getDataDir and getPatternsDir turn a plain file at their path into
 * a folder, and FileUtil.deleteRecursive removes a non-empty folder only when its flag is true.
 */
package com.jalvilix.io;

import com.jalvilix.state.AppState;
import com.jalvilix.util.FileUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class DataFolderRulesTest {
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void aPlainFileInAFoldersPlaceIsReplacedByTheFolder() throws Exception {
		// newFile creates a plain file, so getDataDir must replace it in order to return a
		// directory.
		AppState.dataDir = temp.newFile("data");
		assertTrue(DataDirs.getDataDir().isDirectory());
		new File(AppState.dataDir, "patterns").createNewFile();
		File patterns = DataDirs.getPatternsDir();
		// The folder takes the same path as the plain file it replaces.
		assertEquals(new File(AppState.dataDir, "patterns").getAbsolutePath(), patterns.getAbsolutePath());
		assertTrue(patterns.isDirectory());
	}

	@Test
	public void aFolderWithFilesIsDeletedOnlyWithTheRecursiveFlag() throws Exception {
		File folder = temp.newFolder("set");
		new File(folder, "a.wav").createNewFile();
		try {
			// Without the recursive flag a non-empty folder makes the call throw, and its file
			// stays.
			FileUtil.deleteRecursive(folder.getPath(), false);
			fail();
		} catch (RuntimeException expected) {
			assertTrue(new File(folder, "a.wav").exists());
		}
		FileUtil.deleteRecursive(folder.getPath(), true);
		assertFalse(folder.exists());
	}
}
