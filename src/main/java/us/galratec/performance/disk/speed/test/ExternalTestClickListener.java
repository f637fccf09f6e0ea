package us.galratec.performance.disk.speed.test;

import android.view.View;

import us.galratec.performance.disk.speed.test.history.StorageLocation;

/**
 * Starts a benchmark on external storage by calling MainActivity.runLocationTest() with
 * StorageLocation.EXTERNAL when tapped.
 */
class ExternalTestClickListener implements View.OnClickListener {
	final MainActivity activity;

	ExternalTestClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.runLocationTest(StorageLocation.EXTERNAL);
	}
}
