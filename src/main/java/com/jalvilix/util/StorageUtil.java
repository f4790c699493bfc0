package com.jalvilix.util;

import android.os.Environment;

/**
 * Android-specific storage helpers.
 */
public final class StorageUtil
{
	private StorageUtil() { /* no instances allowed */ }

	/**
	 * Checks if external storage is available for read and write.
	 */
	public static boolean isExternalStorageWritable()
	{
		String state = Environment.getExternalStorageState();
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;

		// Only a mounted medium counts; a read-only mount still returns false.
		if (Environment.MEDIA_MOUNTED.equals(state))
		{
			// we can read and write the media
			mExternalStorageAvailable = mExternalStorageWriteable = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
		{
			// we can only read the media
			mExternalStorageAvailable = true;
			mExternalStorageWriteable = false;
		}
		else
		{
			// something else is wrong
			mExternalStorageAvailable = mExternalStorageWriteable = false;
		}

		return mExternalStorageAvailable && mExternalStorageWriteable;
	}
}
