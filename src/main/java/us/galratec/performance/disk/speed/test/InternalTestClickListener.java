/*
 * Starts a benchmark on internal storage by calling MainActivity.runLocationTest() with
 * StorageLocation.INTERNAL when tapped.
 */
package us.galratec.performance.disk.speed.test;

import android.view.View;

import us.galratec.performance.disk.speed.test.history.StorageLocation;

class InternalTestClickListener implements View.OnClickListener {
	final MainActivity activity;

	InternalTestClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.runLocationTest(StorageLocation.INTERNAL);
	}
}
