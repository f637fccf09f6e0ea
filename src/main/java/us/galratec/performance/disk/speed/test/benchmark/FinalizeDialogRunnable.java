/*
 * Switches a progress dialog that is still showing to its finalizing state on the UI thread.
 */
package us.galratec.performance.disk.speed.test.benchmark;

import android.app.ProgressDialog;

class FinalizeDialogRunnable implements Runnable 
{
	private final ProgressDialog dialog;
	final TestThread owner;
	
	FinalizeDialogRunnable(TestThread owner, ProgressDialog dialog) 
	{
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void run() 
	{
		if (dialog == null) return;
		if (!dialog.isShowing()) return;
		// 202 sits between the tester's 201 and the dialog maximum of 205.
		dialog.setProgress(202);
		dialog.setMessage("Finalizing ...");
	}
}
