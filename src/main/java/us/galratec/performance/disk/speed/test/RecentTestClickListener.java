/*
 * Shows the last stored benchmark result in an info dialog, reading it from SpeedTestRepository
 * while holding the repository's lock. Speeds are formatted as short file sizes per second; with
 * no stored result every field shows "-".
 */
package us.galratec.performance.disk.speed.test;

import android.text.format.Formatter;
import android.view.View;

import us.galratec.performance.disk.speed.test.history.SpeedTestRepository;
import us.galratec.performance.disk.speed.test.history.LastTestResult;

class RecentTestClickListener implements View.OnClickListener {
	final MainActivity activity;

	RecentTestClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
        String path = "-";
        String write = "-";
        String read = "-";

        SpeedTestRepository repository = SpeedTestRepository.getInstance(activity);
        synchronized (repository) {
            LastTestResult last = repository.getLastResult();
            if (last != null) {
                path = last.path;
                // Speeds are cast to long, dropping any fraction of a byte, before formatting.
                write = Formatter.formatShortFileSize(activity, ((long)last.writeSpeed));
                read = Formatter.formatShortFileSize(activity, ((long)last.readSpeed));
            }
        }

        String result = String.format("Read: %s/s \nWrite: %s/s \nPath: %s", read, write, path);
        activity.showInfoDialog("layoutInfo", "Recent Test", result, true, false);
	}
}
