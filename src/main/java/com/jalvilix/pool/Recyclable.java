/*
 * Contract for pooled objects: isInUse tells whether ObjectPool may move the object back to the
 * free list, and reclaim frees it by force.
 */
package com.jalvilix.pool;

public interface Recyclable
{
	public boolean isInUse();

	public void reclaim();
}
