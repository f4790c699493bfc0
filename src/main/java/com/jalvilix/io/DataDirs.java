/*
 * Resolves AppState.dataDir, creating it when it is missing, and builds named subdirectories under
 * it in the same way. Each sub-directory getter calls getSubDir, which calls getDataDir first, so
 * AppState.dataDir must be set before any of them is used, or a RuntimeException is thrown.
 */
package com.jalvilix.io;

import com.jalvilix.state.AppState;
import com.jalvilix.timing.ThreadSleeper;

import java.io.File;

/**
 *  Data directory handler.
 */
public final class DataDirs
{
	private DataDirs() { /* no instances allowed */ }

	public static final File getDataDir()
	{
		File dataDir = AppState.dataDir;

		if (dataDir != null)
		{
			if (!dataDir.exists())
			{
				// mkdirs also returns false when another thread creates the directory first, so
				// the pause and recheck tell that case apart from a real failure.
				if (!dataDir.mkdirs())
				{
					// wait briefly, then check again whether the directory exists
					ThreadSleeper.sleep(200);
					if (!dataDir.exists())
						throw new AppException("ERROR: could not create dataDir");
				}
			}
			else if (!dataDir.isDirectory())
			{
				// A plain file sits where the directory should be: it is deleted, and the call
				// recurses once to create the directory.
				if (!dataDir.delete())
					throw new RuntimeException("Error: There is a file with the dataDirName which cannot be deleted!");

				dataDir = getDataDir();
			}
		}
		else
		{
			// we NEED an existing dataDir setting!
			throw new RuntimeException("Error: The dataDir is not defined!");
		}

		return dataDir;
	}

	private static final File getSubDir(String pSubDirName)
	{
		// Each call rechecks the data directory, so a directory removed between calls is
		// recreated.
		File dir = new File(getDataDir().getAbsolutePath()+"/"+pSubDirName);

		if (!dir.exists())
		{
			if (!dir.mkdirs())
			{
				// wait briefly, then check again whether the directory exists
				ThreadSleeper.sleep(200);
				if (!dir.exists())
					throw new AppException("ERROR: could not create "+pSubDirName);
			}
		}
		else if (!dir.isDirectory())
		{
			// As in getDataDir, a file that blocks the name is deleted and the call then retries.
			if (!dir.delete())
				throw new RuntimeException("Error: There is a file named '"+pSubDirName+"' which cannot be deleted!");

			dir = getSubDir(pSubDirName);
		}

		return dir;
	}

	public static final File getPatternsDir()    { return getSubDir("patterns"); }
	public static final File getSamplePacksDir() { return getSubDir("samplepacks"); }
	public static final File getSoundSetsDir()   { return getSubDir("spsoundsets"); }
}
