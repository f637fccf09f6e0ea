/*
 * Forwards taps on the dialog's Browse button to CustomTestDialog.openFilePicker(), which launches
 * the folder picker.
 */
package us.galratec.performance.disk.speed.test;

import android.view.View;

class BrowseClickListener implements View.OnClickListener {
	final CustomTestDialog dialog;

	BrowseClickListener(CustomTestDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.openFilePicker();
	}
	
}
