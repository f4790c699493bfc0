/*
 * Saves and deletes sound set files named "<name>.gsn" in the sound-sets data directory. Saving
 * builds XML from the samples without params and writes it gzipped through AppState.resourceStore,
 * which must be set beforehand.
 */
package com.jalvilix.io;

import com.jalvilix.sample.SampleInfo;
import com.jalvilix.state.AppState;
import com.jalvilix.util.FileUtil;

import org.dom4j.Document;

import java.io.File;
import java.util.Comparator;

public final class SoundSetStore
{
	private static final Comparator comparator = new SoundSetComparator();

	private SoundSetStore() { /* no instances allowed */ }

	public static void deleteSoundSet(String name)
	{
		File dir = DataDirs.getSoundSetsDir();
		File file = new File(dir.getAbsolutePath() + "/" + name + ".gsn");

		// Non-recursive delete: if the path is a non-empty directory, FileUtil throws instead of
		// deleting it.
		if (file.exists())
			FileUtil.deleteRecursive(dir.getAbsolutePath() + "/" + name + ".gsn", false);
	}

	public static final void saveSoundSet(SampleInfo[] pSamples, String pSoundSetFileName)
	{
		File        dir      = DataDirs.getSoundSetsDir();
		// Params are passed as null, so the saved document has no paramsList.
		SoundSetData data = new SoundSetData(pSamples, null);
		Document doc     = SoundSetXml.buildDocument(data);

		AppState.resourceStore.writeXml(doc, dir.getAbsolutePath() + "/" + pSoundSetFileName + ".gsn");
	}
}
