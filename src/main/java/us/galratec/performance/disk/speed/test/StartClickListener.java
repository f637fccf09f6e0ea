package us.galratec.performance.disk.speed.test;

import android.view.View;

/**
 * Opens the custom test settings dialog.
 */
class StartClickListener implements View.OnClickListener {
	final MainActivity activity;

	StartClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showCustomSettingsDialog();
	}
}
