/*
 * Plain holder for a sample's identifier, name and path; toString lists all three.
 */
package com.jalvilix.sample;

public class SampleInfo
{
	/** Sample identifier. */
	public String sampleId;
	public String name;
	public String path;

	@Override
	public String toString()
	{
		return new StringBuffer()
		.append("sampleId: ").append(this.sampleId)
		.append(", name: ").append(this.name)
		.append(", path: ").append(this.path)
		.toString();
	}
}
