/*
 * Cancel-button handler of the custom test dialog that dismisses the clicked DialogInterface and
 * starts nothing.
 */
package us.galratec.performance.disk.speed.test;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	final CustomTestDialog dialog;

	DismissClickListener(CustomTestDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
