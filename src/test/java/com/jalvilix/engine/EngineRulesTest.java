/*
 * Unit tests of engine rules. Oscillator parameters must read back what was written, and parameter
 * 14 must turn a semitone into a playback rate. A full ObjectPool must reclaim and reuse its
 * oldest object, and a GrowableArray must grow past its starting length.
 */
package com.jalvilix.engine;

import com.jalvilix.collections.GrowableArray;
import com.jalvilix.engine.audio.PlaybackState;
import com.jalvilix.engine.params.OscillatorParameters;
import com.jalvilix.pool.ObjectPool;
import com.jalvilix.pool.Recyclable;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class EngineRulesTest {
	@Test
	public void everyOscillatorParameterIsWrittenAndReadBack() {
		OscillatorParameters p = new OscillatorParameters();
		// Each of the fifteen values is written at its own index and must read back unchanged;
		// with these values the settings also report inverted and linked.
		byte[] values = { 0, 0, 0, 0, 0, 0, 1, 6, 1, 2, 3, 40, 50, 1, 60 };
		for (int i = 0; i < values.length; i++)
			p.writeParameter(i, values[i]);
		for (int i = 0; i < values.length; i++)
			assertEquals("parameter " + i, values[i], p.readParameter(i));
		assertTrue(p.settings.inverted && p.settings.linked);
		PlaybackState target = new PlaybackState();
		p.setTarget(target);
		assertSame(target, p.settings.envelope);
	}

	@Test
	public void eachSemitoneIsOneTwelfthOfAnOctaveFrom60() {
		OscillatorParameters p = new OscillatorParameters();
		for (int semitone = 0; semitone <= 127; semitone++) {
			p.writeParameter(14, (byte) semitone);
			// The rate is 2^((s-60)/12), so 60 gives 1.0, 72 gives 2.0 and 48 gives 0.5; the
			// tolerance scales with the expected value.
			double expected = Math.pow(2, (semitone - 60) / 12.0);
			assertEquals("semitone " + semitone, expected, p.settings.rate, expected * 1e-5);
		}
	}

	static class Item implements Recyclable {
		boolean reclaimed;

		public boolean isInUse() {
			return true;
		}

		public void reclaim() {
			reclaimed = true;
		}
	}

	@Test
	public void aFullPoolReclaimsAndHandsBackItsOldestObject() {
		ObjectPool pool = new ObjectPool();
		Item first = new Item();
		pool.add(first);
		pool.add(new Item());
		// Both items report being in use, so the third acquire cannot find a free one; it hands
		// back the first item added and calls its reclaim.
		assertSame(first, pool.acquire());
		pool.acquire();
		assertSame(first, pool.acquire());
		assertTrue(first.reclaimed);
	}

	@Test
	public void anArrayOfLengthOneGrowsOnAdd() {
		// With a starting length of one, adds at indexes 1 and 2 only succeed if the array grows.
		GrowableArray array = new GrowableArray(Object.class, 1);
		for (int i = 0; i < 3; i++)
			assertEquals(i, array.add("item" + i));
		assertEquals("item2", array.items[2]);
	}
}
