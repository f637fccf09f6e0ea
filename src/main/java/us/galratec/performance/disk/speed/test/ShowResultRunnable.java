package us.galratec.performance.disk.speed.test;

import us.galratec.performance.disk.speed.test.benchmark.TestConfig;

/**
 * Starts a benchmark with the given config when it is run.
 */
class ShowResultRunnable implements Runnable {
	final MainActivity activity;
	private final TestConfig result;

	ShowResultRunnable(MainActivity activity, TestConfig result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.startBenchmark(result);
	}
}
