package com.jalvilix.io;

import java.io.File;
import java.util.Comparator;

/**
 * Orders sound set files by name.
 */
public class SoundSetComparator implements Comparator
{
	public int compare(Object o1, Object o2)
	{
		return ((File) o1).getName().compareTo(((File) o2).getName());
	}
}
