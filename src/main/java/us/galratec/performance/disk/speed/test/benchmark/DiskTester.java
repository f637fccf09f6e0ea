/*
 * Runs a DiskBenchmark on its own thread and exposes progress, message and a final TestResult to
 * polling callers. The finished flag is shared by cancel and by the end of run, and whichever sets
 * it first wins. A cancelled run stores a None result.
 */
package us.galratec.performance.disk.speed.test.benchmark;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class DiskTester implements Runnable
{
	private static final String TAG = DiskTester.class.getSimpleName();
	private final Object lock = new Object();
	private final TestConfig config;
	private TestResult result = null;
	
	final AtomicInteger progress = new AtomicInteger(0);
	final AtomicInteger finished = new AtomicInteger(0);
	final AtomicReference message = new AtomicReference("Testing ...");
	
	public DiskTester(TestConfig config)
	{
		this.config = config;
	}
	
	public int getProgress()
	{
		return progress.get();
	}
	
	public TestResult getResult()
	{
		synchronized (lock) 
		{
			return result;
		}
	}
	
	public boolean cancel()
	{
		synchronized (lock) 
		{
			// Returns true only if the test had neither finished nor already been cancelled.
			return finished.compareAndSet(0, 1);			
		}
	}
	
	public boolean isCancelled()
	{
		synchronized (lock) 
		{
			return finished.get() != 0;
		}
	}
	
	public String getMessage()
	{
		return (String)message.get();
	}
	
	@Override
	public void run() 
	{
		synchronized (lock) 
		{
			if (finished.get() != 0)
				Log.e(TAG, "Tests shouldn't be reused.");
		}
		
		TestResult testResult = null;
		
		try 
		{			
			DiskBenchmark benchmark = new DiskBenchmark();
			testResult = benchmark.runBenchmark(config, new TestReporter(this));
			// 201 lies past the benchmark's final 200 and marks a normal end.
			progress.set(201);
		} 
		catch (Throwable e)
		{
			e.printStackTrace();
			testResult = new TestResult(config, e);
		}

		synchronized (lock) 
		{
			// A flag already at 1 here means cancel came first, so any result is dropped for a
			// None result.
			if (finished.get() == 1) testResult = null;
			else finished.set(1);
			result = testResult == null?new TestResult(config):testResult;
		}
	}
	
	
}
