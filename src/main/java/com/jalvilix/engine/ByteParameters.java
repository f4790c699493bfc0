/*
 * Contract for reading and writing byte-valued parameters by integer index.
 */
package com.jalvilix.engine;

public interface ByteParameters {
		
	public void writeParameter(int idx, byte value);

	public byte readParameter(int idx);
	
}
