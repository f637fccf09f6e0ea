/*
 * Runs a test on secondary storage, showing a picker when MainActivity lists more than one path
 * and otherwise using the first; the list is read under secondaryLock.
 */
package us.galratec.performance.disk.speed.test;

import android.view.View;

import java.io.File;

class PathSelectClickListener implements View.OnClickListener {
	final MainActivity activity;
	PathSelectClickListener(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		synchronized (activity.secondaryLock) {
			if (activity.secondaryPaths.size() > 1) { activity.showSecondaryPicker(); } else {
				activity.runTestAt((File) activity.secondaryPaths.get(0));
			}
		}
	}
}
