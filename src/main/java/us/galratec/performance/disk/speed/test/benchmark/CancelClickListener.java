/*
 * Cancels the owning test from the dialog's Cancel button, holding SpeedTestManager.LOCK.
 */
package us.galratec.performance.disk.speed.test.benchmark;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener 
{
	final TestThread owner;
	
	CancelClickListener(TestThread owner)
	{
		this.owner = owner;
	}
			
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		synchronized (SpeedTestManager.LOCK) 
		{
			owner.tester.cancel();
			// Re-attaching rebuilds the dialog, now without a Cancel button because the tester
			// reports cancelled.
			if (owner.listener != null) owner.attach(owner.listener);
		}
	}
}
