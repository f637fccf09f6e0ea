/*
 * Shows the usage help as an untitled, cancelable UsageInfoDialog under the fragment tag
 * "fragment_buttonInfo" when tapped.
 */
package us.galratec.performance.disk.speed.test;

import android.view.View;

class InfoButtonClickListener implements View.OnClickListener {
	final MainActivity activity;

	InfoButtonClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		UsageInfoDialog infoDialog = UsageInfoDialog.newInstance(null, true);
		infoDialog.show( activity.getSupportFragmentManager(), "fragment_buttonInfo" );
	}
}
