/*
 * Opens the custom test settings dialog through MainActivity.showCustomSettingsDialog() when its
 * view is tapped.
 */
package us.galratec.performance.disk.speed.test;

import android.view.View;

class CustomTestClickListener implements View.OnClickListener {
	final MainActivity activity;

	CustomTestClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showCustomSettingsDialog();
	}
}
