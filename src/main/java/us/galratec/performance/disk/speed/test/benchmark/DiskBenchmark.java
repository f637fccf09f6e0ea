/*
 * Times a sequential write and then a read of a temporary file of config.size rounded down to
 * whole mebibytes, reporting progress through a TestReporter. Writing moves progress from 0 to 100
 * and reading from 100 to 200. Either loop returns null once the reporter reports cancellation.
 * The finally block closes any stream still open and deletes the file.
 */
package us.galratec.performance.disk.speed.test.benchmark;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

/**
 * A simple disk benchmark test.<br/>
 *
 */
public class DiskBenchmark
{
	private static final String TAG = DiskBenchmark.class.getSimpleName();
	private final Random random = new Random();
	
	
	public TestResult runBenchmark(TestConfig config, TestReporter reporter) throws IOException
	{
		// Integer division drops the remainder, so a size under 1 MiB gives 0: neither loop runs
		// and both timings cover only empty loops.
		long megs = config.size / (1024*1024);
		Log.d(TAG, "MB to write: " + megs);
		File file = null;
		FileOutputStream out = null;
		FileInputStream in = null;
		try 
		{
			file = File.createTempFile("test", "tmp", config.dir);
			file.deleteOnExit();
			int lastTick = 0;

			reporter.setMessage("Writing ...");
			out = new FileOutputStream(file);
			// The 32 KiB buffer lets each 16 KiB write start at a random 1 KiB offset from 0 to
			// 15, so 64 writes make one MiB.
			byte[] data = new byte[16384*2];
			random.nextBytes(data);
			long start = System.nanoTime();
			for (int mb = 0; mb < megs; mb++) 
			{
				for (int i = 0; i < 64; i++) 
				{
					int offsetKb = random.nextInt(16);									
					out.write(data, (offsetKb*1024), 16384);
				}
				
				// With megs 50 and mb 25 the tick is 50; the last pass gives 98, so 100 is set
				// after the loop.
				int tick = (int)(mb*100/megs);
				if (tick != lastTick) 
				{
					lastTick = tick;
					reporter.setProgress(tick);
				}
				if (reporter.isCancelled()) return null;
			}
			long writeElapsed = System.nanoTime() - start;
			reporter.setProgress(100);
			try{out.close();} catch (IOException e) {e.printStackTrace();}			
			out = null;

			reporter.setMessage("Reading ...");
			in = new FileInputStream(file);

			lastTick = 0;
			start = System.nanoTime();
			int check = 0;
			for (int mb = 0; mb < megs; mb++) 
			{
				for (int i = 0; i < 64; i++) 
				{				
					in.read(data, 0, 16384);
					int index = random.nextInt(16384);
					check += data[index];
				}
				int tick = (int)(mb*100/megs);
				if (tick != lastTick) 
				{
					lastTick = tick;
					reporter.setProgress(tick + 100);
				}
				if (reporter.isCancelled()) return null;
			}
			long readElapsed = System.nanoTime() - start;
			reporter.setProgress(200);
			Log.i(TAG, "Check: " + check);
			Log.d(TAG, "write: " + ((double)writeElapsed)/1000000000.0 + " read: " + ((double)readElapsed)/1000000000.0);
			return new TestResult(config, readElapsed, writeElapsed);
		} 
		finally 
		{
			reporter.setMessage("Cleaning ...");
			reporter.setProgress(200);
			if (out != null) try{out.close();} catch (IOException e){e.printStackTrace();}
			if (in != null) try{in.close();} catch (IOException e){e.printStackTrace();}
			if (file != null) file.delete();
		}				
	}
}
