/*
 * Immutable pair of elapsed times that SpeedTestManager divides into config.size to get bytes per
 * second.
 */
package us.galratec.performance.disk.speed.test.benchmark;

/**
 * Read/write timings in nanoseconds.
 */
public class Timing 
{
	public final long readNanos;
	public final long writeNanos;

	public Timing(long readNanos, long writeNanos) 
	{
		this.readNanos = readNanos;
		this.writeNanos = writeNanos;
	}

}
