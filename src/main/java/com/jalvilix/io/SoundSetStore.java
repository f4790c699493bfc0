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
		File file = DataDirs.getSoundSetsDir();
		// Sound sets are stored as name plus ".gsn" in the sound set directory.
		File f    = new File(file.getAbsolutePath() + "/" + name + ".gsn");

		// Deletes non-recursively, so a directory of that name with contents makes the call throw.
		if (f.exists())
			FileUtil.deleteRecursive(file.getAbsolutePath() + "/" + name + ".gsn", false);
	}

	public static final void saveSoundSet(SampleInfo[] pSamples, String pSoundSetFileName)
	{
		File        f        = DataDirs.getSoundSetsDir();
		// No parameter blocks are passed, so the saved document has no paramsList.
		SoundSetData ghd = new SoundSetData(pSamples, null);
		Document doc     = SoundSetXml.buildDocument(ghd);

		// AppState.resourceStore must be set before saving.
		AppState.resourceStore.writeXml(doc, f.getAbsolutePath() + "/" + pSoundSetFileName + ".gsn");
	}
}
