/*
 * Handles a choice in the storage path list dialog: an index within the items array starts a test
 * at that path, and any other value, such as a negative button code, is ignored.
 */
package us.galratec.performance.disk.speed.test;

import android.content.DialogInterface;

import java.io.File;

class StoragePathChoiceListener implements DialogInterface.OnClickListener {

	final MainActivity activity;
	private final String[] items;

	StoragePathChoiceListener(MainActivity activity, String[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		if (item >= 0 && item < items.length) {
			File path = new File(items[item]);
			activity.runTestAt(path);
		}
	}
}
