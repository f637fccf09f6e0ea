/*
 * Dismisses a detached progress dialog on the UI thread, skipping it if it no longer shows and
 * logging any failure instead of throwing.
 */
package us.galratec.performance.disk.speed.test.benchmark;

import android.app.ProgressDialog;

class DismissDialogRunnable implements Runnable
{
	private final ProgressDialog dialog;
	final TestThread owner;
	
	DismissDialogRunnable(TestThread owner,ProgressDialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}			
	
	@Override
	public void run() 
	{
		if (!dialog.isShowing()) return;
		try
		{
			dialog.dismiss();
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
	}
}
