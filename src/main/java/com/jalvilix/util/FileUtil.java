/*
 * Deletes a file or directory. With recursive false, only files and empty directories can be
 * deleted, and any failed delete throws.
 */
package com.jalvilix.util;

import java.io.File;

/**
 * File utility class
 */
public final class FileUtil
{
	private FileUtil() { /* no instances allowed */ }

	/**
	 *  Recursively deletes a resource.
	 */
	public static void deleteRecursive(String resourceName, boolean recursive)
	{
		File file = new File(resourceName);

		if (file.isDirectory())
		{
			String[] children = file.list();
			for (int i=0; i<children.length; i++)
			{
				// When recursive is false, the first child found throws, so only empty directories
				// get past this loop.
				if (recursive)
					deleteRecursive(file+"/"+children[i], recursive);
				else
					throw new java.lang.RuntimeException("ERROR: The directory is not empty! Use the recursive flag to delete recursively!");
			}
		}

		// Runs after the children are gone, because a directory can only be deleted once it is
		// empty.
		if (!file.delete())
			throw new java.lang.RuntimeException("ERROR: Could not delete resource '"+resourceName+"'!");
	}
}
