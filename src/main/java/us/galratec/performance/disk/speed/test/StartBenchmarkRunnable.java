/*
 * Wraps a MainActivity.startBenchmark() call and its TestConfig as a Runnable so it can be posted
 * and run later.
 */
package us.galratec.performance.disk.speed.test;

import us.galratec.performance.disk.speed.test.benchmark.TestConfig;

class StartBenchmarkRunnable implements Runnable {
	final MainActivity activity;
	private final TestConfig config;

	StartBenchmarkRunnable(MainActivity activity, TestConfig config) {
		this.activity = activity;
		this.config = config;
	}

	@Override
	public void run() {
		activity.startBenchmark(config);
	}
}
