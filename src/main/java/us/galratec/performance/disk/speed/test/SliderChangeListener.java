/*
 * Updates the custom test dialog's size label as the slider moves, showing the chosen fraction of
 * one path's free bytes.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Activity;
import android.text.format.Formatter;
import android.widget.TextView;

import com.galratec.relativeui.views.SliderProgressChangedListener;

class SliderChangeListener implements SliderProgressChangedListener {

	final CustomTestDialog dialog;
	private final long totalBytes;
	private final Activity activity;
	private final TextView dataSizeView;

	SliderChangeListener(CustomTestDialog dialog, long totalBytes, Activity activity, TextView dataSizeView) {
		this.dialog = dialog;
		this.totalBytes = totalBytes;
		this.activity = activity;
		this.dataSizeView = dataSizeView;
	}

	@Override
	public void onProgressChanged(float progress, boolean byUser) {
		// Example: 0.5 of 3,000,000,000 free bytes is 1,500,000,000 bytes, which floors to 1430
		// MiB and displays 1430 × 1,048,576 = 1,499,463,680 bytes.
		long totalDataSize =  ( long ) ( totalBytes * progress );

		//	Round down to whole megabytes
		long dataSizeMegabytes = totalDataSize / 1048576L;

		String fileSize = Formatter.formatFileSize( activity, dataSizeMegabytes * 1048576L );

		dataSizeView.setText( "Data's size: " + fileSize );
	}
}
