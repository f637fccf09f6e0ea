package us.galratec.performance.disk.speed.test;

import android.content.Intent;

import com.evsalia.filepicker.IntentConsumer;

/**
 * Starts the picker intent from the fragment so the result reaches the fragment's onActivityResult() with code
 * 1001.
 */
class FilePickerLauncher implements IntentConsumer {
	final CustomTestDialog dialog;

	FilePickerLauncher( CustomTestDialog dialog ) {
		this.dialog = dialog;
	}

	@Override
	public void onIntentReady(Intent intent) {
		dialog.startActivityForResult(intent, 1001);
	}
	
}
