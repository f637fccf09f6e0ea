package us.galratec.performance.disk.speed.test.benchmark;

import android.app.ProgressDialog;

/**
 * Runs the speed test in a background thread.<br/> 
 * Polls for tests results and updates UI with activity.<br/>
 * 
 *
 */
class TestThread extends Thread
{
	private final Runnable progressUpdater = new ProgressUpdater(this);
	/** The interface to notify when the test has finished */
	ResultListener listener = null;
	/** The UI for displaying progress */
	ProgressDialog dialog = null;
	/** Displayed progress */
	int progress = 0;
	/** Set once the result is being delivered; stops further progress updates */
	boolean finalizing = false;	
	/** The test to run in the background thread */
	public final TestConfig config;
	
	final DiskTester tester;
	
	String message;
	
	TestThread(TestConfig config)
	{
		this.config = config;
		tester = new DiskTester(config);
		message = tester.getMessage();
	}
	
	/**
	 * The scale runs 0 to 205: 0-100 writing, 100-200 reading, then finalizing steps up to 205.
	 */
	private void setupDialog(ProgressDialog dialog)
	{
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setIndeterminate(false);
		dialog.setMax(205);
		progress = tester.getProgress();
		dialog.setProgress(progress);
		message = tester.getMessage();
		dialog.setMessage(message);		
		dialog.setCancelable(false);
		
		// show a cancel button if still running
		if (!tester.isCancelled())
		{
			dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new CancelClickListener(this));
		}
	}

	/**
	 * Called under LOCK; with no listener there is no dialog to update.
	 */
	void markFinalizing() 
	{
		if (listener == null) return;
		ProgressDialog last = dialog;
		finalizing = true;
		listener.getActivity().runOnUiThread(new FinalizeDialogRunnable(this, last)); 
	}
	
	/**
	 * Called under LOCK on the UI thread; any previous dialog is dismissed so only one is shown.
	 */
	void attach(ResultListener listener) 
	{
		if (dialog != null) dialog.dismiss();
		this.listener = listener;
		dialog = new ProgressDialog(listener.getActivity());
		setupDialog(dialog);
		dialog.show();
	}
	
	/**
	 * Dismissal is posted to the UI thread because this may be called from the test thread.
	 */
	void detach(ResultListener listener) 
	{		
		if (this.listener != listener) return;
		if (dialog != null) 
		{
			ProgressDialog last = dialog;
			dialog = null;
			listener.getActivity().runOnUiThread(new DismissDialogRunnable(this, last));
		}
		this.listener = null;
	}

	@Override
	public void run() 
	{
		try 
		{
			// collect garbage before the test starts
			System.gc();			
			try{Thread.sleep(1);} catch (InterruptedException e) {e.printStackTrace();  }
			Thread spin = new Thread(tester);			
			spin.start();			
			while (true) 
			{				
				TestResult result = tester.getResult();
				if (result != null) 
				{					
					// Saving happens before finishRun so the result is stored even if no listener
					// is attached.
					SpeedTestManager.deliverResult(this, result);
					synchronized (SpeedTestManager.LOCK) 
					{
						SpeedTestManager.finishRun(this, listener, result);
					}
					break;
				}
				synchronized (SpeedTestManager.LOCK) 
				{
					if (listener != null) listener.getActivity().runOnUiThread(progressUpdater);
				}				
				try{Thread.sleep(100);} catch (InterruptedException e) {e.printStackTrace();}				
			}
		} 
		finally
		{
			// Always releases the dialog and the runner slot, even if polling throws.
			synchronized (SpeedTestManager.LOCK) 
			{
				if (listener != null) detach(listener);
				SpeedTestManager.clearRunner(this);
			}
		}
	}




}
