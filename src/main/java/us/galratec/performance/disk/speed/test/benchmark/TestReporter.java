/*
 * Gives DiskBenchmark write access to a DiskTester's shared progress and message, and reads its
 * finished flag to detect cancellation.
 */
package us.galratec.performance.disk.speed.test.benchmark;

public class TestReporter 
{
	final DiskTester tester;
	
	public TestReporter(DiskTester tester)
	{
		this.tester = tester;			
	}

	public void setProgress(int p)
	{
		tester.progress.set(p);
	}

	public void setMessage(String message)
	{
		tester.message.set(message);
	}
	
	public boolean isCancelled() 
	{
		return tester.finished.get() == 1;
	}
	
	
}
