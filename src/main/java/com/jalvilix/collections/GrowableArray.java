package com.jalvilix.collections;

import java.lang.reflect.Array;

/**
 * Dynamic array that grows as needed.
 */
public final class GrowableArray
{
	public Object[] items  = null;
	public int      size   = -1;

	/** the class of objects in this array. */
	private final Class elementType;

	public GrowableArray(Class elementType)
	{
		// 30 default capacity
		this(elementType, 30);
	}

	public GrowableArray(Class elementType, int initialLength)
	{
		this.elementType = elementType;
		size = 0;
		items = (Object[]) Array.newInstance(this.elementType, initialLength);
	}

	/**
	 * Only the first size slots are copied; the new array has the element type given to the
	 * constructor.
	 */
	private void grow()
	{
		// grow by 80%, and by at least one slot
		int newLength = (int) (1.8f*items.length) + 1;

		Object[] newItems = (Object[]) Array.newInstance(this.elementType, newLength);
		for (int i=0; i<size; ++i)
			newItems[i] = items[i];
		items = newItems;
	}

	/**
	 * Add item to the end of the collection.
	 * Returns the index of the added item.
	 */
	public int add(Object item)
	{
		// Grow only when full, so slots 0..size-1 always hold the added items.
		if (size >= items.length)
			grow();

		items[size] = item;
		return size++;
	}
}
