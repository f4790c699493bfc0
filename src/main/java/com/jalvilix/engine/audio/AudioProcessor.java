/*
 * Abstract Runnable base that gives subclasses a public float buffer and a position counter
 * starting at 0, and leaves one process() step for them to supply.
 */
package com.jalvilix.engine.audio;

import com.jalvilix.engine.ByteParameters;
import com.jalvilix.engine.Tagged;

public abstract class AudioProcessor implements Runnable 
{
	public float[] buffer;
	
	protected int position = 0;

	private ByteParameters parameters = null;
	
	private Tagged tag = null;
	
    private boolean running = false;
    
    private int mode = 0;
    
    public abstract void process();
	
}
