package us.galratec.performance.disk.speed.test.benchmark;

import android.content.Context;

import us.galratec.performance.disk.speed.test.history.LocationTest;
import us.galratec.performance.disk.speed.test.history.SpeedTestRepository;

/**
 *
 * A singleton class for managing speed test execution.<br/> 
 * Owns a cached result for the last result that occurred when no activity was attached.<br/>
 * Saves results to the repository as they come in.
 *
 */
public class SpeedTestManager 
{
	static final Object LOCK = new Object();
	private static TestThread runner = null;
	private static TestResult result = null;
	private static Context context = null;

	/**
	 * Releases the slot only if this thread still owns it, so a late call from an old run never
	 * clears a newer runner.
	 */
	static void clearRunner(TestThread thread)	
	{
		synchronized (LOCK) 
		{
			if (runner == thread) runner = null;
		}
	}

	/**
	 * Callers hold LOCK. With no listener attached the result is cached for the next
	 * requestResult; otherwise it is handed over and the listener detached.
	 */
	static void finishRun(TestThread thread, ResultListener listener, TestResult result) 
	{
		if (runner == thread)
		{
			if (listener == null) SpeedTestManager.result = result;
			else 
			{
				listener.onResult(result);
				thread.detach(listener);				
			}
			clearRunner(thread);
		}
	}

	/**
	 * Marking finalizing under LOCK stops further progress updates; the save runs outside LOCK so
	 * disk work does not block the UI thread.
	 */
	static void deliverResult(TestThread thread, TestResult passedResult) 
	{
		synchronized (LOCK) 
		{
			if (runner != thread) return;
			thread.markFinalizing();
		}
		saveResult(thread.config, passedResult, context);
	}

	/**
	 * A cached result is delivered once and then cleared; otherwise the listener is attached to a
	 * running test, and with neither nothing happens.
	 */
	public static void requestResult(ResultListener listener)
	{
		synchronized (LOCK) 
		{			
			if (result != null) 
			{
				TestResult cached = result;
				result = null;
				listener.onResult(cached);
			}
			else if (runner != null) runner.attach(listener);			
		}
	}

	/**
	 * Only one test runs at a time; a call while one is running is ignored. The application
	 * context is kept so saving does not hold the activity.
	 */
	public static void start(ResultListener listener, TestConfig config) 
	{
		synchronized (LOCK) 
		{
			if (runner != null) return;
			context = listener.getActivity().getApplicationContext();
			runner = new TestThread(config);
			runner.attach(listener);
			runner.start();
		}
	}

	private static void saveResult(TestConfig config, 
			TestResult testResult, 
			Context context) 
	{
		// Cancelled and failed runs have no timing and are not saved.
		if (testResult.getType() == ResultType.Exception
				 || testResult.getType() == ResultType.None) return;
		SpeedTestRepository repository = SpeedTestRepository.getInstance(context);
		synchronized (repository) 
		{
			Timing timing = testResult.getTiming();
			// Bytes per second, e.g. 104857600 bytes in 2000000000 ns gives 52428800.
			float readBps = (float)(config.size / (((double)timing.readNanos)/1000000000.0));
			float writeBps = (float)(config.size / (((double)timing.writeNanos)/1000000000.0));
			repository.saveLastResult(config.dir.getAbsolutePath(), readBps, writeBps);
			if (config instanceof LocationTest) 
			{
				repository.saveLocationResult(((LocationTest)config).location, readBps, writeBps);
			}
		}
	}

	/**
	 * Only removes the listener if it is the one currently attached.
	 */
	public static void detach(ResultListener listener)
	{
		synchronized (LOCK) 
		{
			if (runner != null) runner.detach(listener);
		}
	}
}
