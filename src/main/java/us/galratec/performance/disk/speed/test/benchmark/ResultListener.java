package us.galratec.performance.disk.speed.test.benchmark;

import android.app.Activity;

/** Used to notify the caller when the results are available. */
public interface ResultListener
{
	/** Notified when the test results are ready to view */
	public void onResult(TestResult result);
	/** Required, so that the thread can acquire a UI context */
	public Activity getActivity();
}
