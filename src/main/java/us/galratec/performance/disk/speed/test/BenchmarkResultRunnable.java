/*
 * Applies a finished benchmark's TestResult to MainActivity: orientation is unlocked for every
 * result, then any non-None result refreshes the stats, an Exception result first shows an error
 * dialog, and a ReadWrite result also shows its figures.
 */
package us.galratec.performance.disk.speed.test;

import us.galratec.performance.disk.speed.test.benchmark.ResultType;
import us.galratec.performance.disk.speed.test.benchmark.TestResult;

class BenchmarkResultRunnable implements Runnable {
	final MainActivity activity;
	private final TestResult result;

	BenchmarkResultRunnable(MainActivity activity, TestResult result) {
		this.activity = activity;
		this.result = result;
	}

	@Override
	public void run() {
		activity.unlockOrientation();
		if (result.getType() != ResultType.None) {
			if (result.getType() == ResultType.Exception) {
				String exceptionMessage = result.getException().getMessage();
				String message = "Error occured during benchmark";
				// A null exception message ends the text with a period; otherwise the message
				// follows a colon with no space.
				if (exceptionMessage == null) {
					message += ".";
				} else {
					message += ":" + exceptionMessage;
				}
				activity.showInfoDialog("main", "I/O Error", message, true, false);
			}
			activity.refreshStats();
			if (result.getType() == ResultType.ReadWrite) {
				activity.showResult(result);
			}
		}
	}
}
