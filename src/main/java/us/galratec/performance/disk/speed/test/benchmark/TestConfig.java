package us.galratec.performance.disk.speed.test.benchmark;

import java.io.File;

/** Details of the test that should be performed */
public class TestConfig
{
	/** The directory to write the data into before reading */
	public final File dir;
	/** The size of the data set to be processed */
	public final long size;
	
	/**
	 * size is in bytes; only whole megabytes are tested.
	 */
	public TestConfig(File dir, long size)
	{
		this.dir = dir;
		this.size = size;
	}
}
