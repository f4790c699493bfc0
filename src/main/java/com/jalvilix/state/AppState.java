package com.jalvilix.state;

import com.jalvilix.engine.ByteParameters;
import com.jalvilix.engine.audio.AudioProcessor;
import com.jalvilix.engine.audio.NameRegistry;
import com.jalvilix.sequencer.pattern.Player;
import com.jalvilix.util.ResourceStore;

import java.io.File;

/**
 * Global application/session state.
 * Holds the shared object instances and resolved directory paths.
 */
public final class AppState
{
	/** Resolved data directory. */
	public static File dataDir = null;

	/** Project directory. */
	public static File projectDir = null;

	/** The audio processor for the current project. */
	public static AudioProcessor project = null;

	/** The shared parameter block. */
	public static ByteParameters synthParams = null;

	/** The pattern sequencer for the current project. */
	public static Player sequencer = null;

	/** The resource store for file operations. */
	public static ResourceStore resourceStore = null;

	/** Index of the currently active part. */
	public static int currentIndex = 0;

	private AppState() { /* no instances */ }

	/**
	 * Tears down the current session: stops the sequencer if needed, lets the
	 * audio processor finish, nulls all static references and clears the name registry.
	 */
	public static void clear()
	{
		// The sequencer and processor are called while still referenced, because once the fields
		// below are nulled they can no longer be reached.
		if (sequencer != null && sequencer.solo)
		{
			sequencer.reset();
			sequencer.releaseAll();
		}

		// Both null checks let clear() run on a state that was never set up, or run twice.
		if (project != null)
		{
			project.process();
		}

		dataDir = null;
		projectDir = null;
		project = null;
		synthParams = null;
		sequencer = null;
		resourceStore = null;
		// Back to its initial value, so the next session starts at index 0.
		currentIndex = 0;

		NameRegistry.clearAll();
	}
}
