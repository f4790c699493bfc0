package com.jalvilix.pool;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Manages a pool of quickly-retrieved reusable objects, recycling objects when needed.
 */
public class ObjectPool
{
	/** List of free objects. */
	private LinkedList free = new LinkedList();
	/** List of objects in use. */
	private LinkedList used = new LinkedList();

	/**
	 * Kept equal to the size of free by add, acquire and releaseUnused.
	 */
	private int freeCount;

	/** Adds an object to the free list. */
	public void add(Recyclable r)
	{
		free.addLast(r);
		++this.freeCount;
	}

	/** Acquires an inactive object. If all allocated objects are in use, the oldest object 'in use' will be reclaimed. */
	public Recyclable acquire()
	{
		// Objects are appended to used when acquired, so the first one is the oldest.
		if (this.freeCount <= 0)
		{
			((Recyclable)used.getFirst()).reclaim();
			free.addLast(used.removeFirst());
			++this.freeCount;
		}

		Recyclable result = (Recyclable) free.removeFirst();
		used.addLast(result);
		--this.freeCount;
		return result;
	}

	public void releaseUnused()
	{
		// The iterator's own remove is used so the list can shrink while being walked.
		for (ListIterator iter=used.listIterator();iter.hasNext();)
		{
			Recyclable r = (Recyclable) iter.next();
			if (!r.isInUse())
			{
				iter.remove();
				free.addLast(r);
				++this.freeCount;
			}
		}
	}

	public Iterator iterateUsed()
	{
		return used.listIterator();
	}
}
