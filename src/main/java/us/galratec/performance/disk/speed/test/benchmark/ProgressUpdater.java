/*
 * Copies the tester's progress and message into the owner's dialog on the UI thread, under
 * SpeedTestManager.LOCK, unless no listener is attached or finalizing has begun.
 */
package us.galratec.performance.disk.speed.test.benchmark;

class ProgressUpdater implements Runnable 
{
	final TestThread owner;
	ProgressUpdater(TestThread owner)
	{
		this.owner = owner;
	}
	@Override
	public void run() 
	{
		synchronized (SpeedTestManager.LOCK) 
		{
			if (owner.listener == null || owner.finalizing) return;
			int p = owner.tester.getProgress();
			// Clamped to the dialog's range of 0 to 205.
			if (p < 0) p = 0;
			if (p > 205) p = 205;
			if (p != owner.progress)
			{
				owner.progress = p;
				owner.dialog.setProgress(p);
			}
			String currentMessage = owner.tester.getMessage();
			if (currentMessage != owner.message)
			{
				owner.message = currentMessage;
				owner.dialog.setMessage(currentMessage);
			}
		}
	}
}
