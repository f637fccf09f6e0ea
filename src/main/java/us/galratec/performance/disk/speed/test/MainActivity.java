/*
 * Drives the main screen of a storage speed benchmark: it shows free space and stored read/write
 * speeds per location and starts tests from there. runTest sizes the test file from RAM and free
 * space, builds a TestConfig and calls startBenchmark, which pins the screen orientation before
 * handing the config to SpeedTestManager. onResult posts each finished result to the UI thread in
 * a BenchmarkResultRunnable, and showResult turns a result into speeds for an info dialog.
 * onResume asks SpeedTestManager for a result, refreshes every stat, checks RAM detection and
 * preloads an ad; onPause detaches from SpeedTestManager.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StatFs;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.galratec.relativeui.views.wrapped.RelativeWrappedTextView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import us.galratec.performance.disk.speed.test.benchmark.ResultListener;
import us.galratec.performance.disk.speed.test.benchmark.SpeedTestManager;
import us.galratec.performance.disk.speed.test.benchmark.TestConfig;
import us.galratec.performance.disk.speed.test.benchmark.TestResult;
import us.galratec.performance.disk.speed.test.benchmark.Timing;
import us.galratec.performance.disk.speed.test.history.LastTestResult;
import us.galratec.performance.disk.speed.test.history.SpeedResult;
import us.galratec.performance.disk.speed.test.history.SpeedTestRepository;
import us.galratec.performance.disk.speed.test.history.StorageLocation;

public class MainActivity extends FragmentActivity implements ResultListener {

    /**
     * Guards secondaryPaths, which refreshSecondary replaces and showSecondaryPicker reads.
     */
    final Object secondaryLock = new Object();
    /**
     * Raw list of File objects; stays empty until the first refreshSecondary.
     */
    List secondaryPaths = Collections.emptyList();
    /**
     * Assigned in onCreate, so null before it.
     */
    UiPreferences prefs;
    private final InterstitialAdManager adManager = new InterstitialAdManager(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

    void runTestAt(File dir) {
        runTest(dir, null);
    }

    /**
     * Tests a plain directory or a StorageLocation; a location's directory replaces dir, and a
     * null directory ends with a toast instead of a test.
     */
    private void runTest(File dir, StorageLocation location) {
        if (location != null) {
            dir = location.getDirectory(this);
        }
        if (dir == null) {
            Toast.makeText(getActivity(), "Location is not accessible.", Toast.LENGTH_SHORT).show();
            return;
        }
        StatFs statFs = new StatFs(dir.getAbsolutePath());
        // Free bytes available to the app, from available blocks times block size.
        final long freeSpace = StatFsCompat.getAvailableBlocksCompat(statFs) * StatFsCompat.getBlockSizeCompat(statFs);
        Long totalRam = DeviceMemory.getInstance(this).getCachedTotalMemory();
        if (totalRam == null) {
            // Unknown RAM falls back to 128 MB, the default named in StorageUi.ramUnknownMessage.
            totalRam = 128 * 1024 * 1024L;
        }
        // From here totalRam holds whole MB, not bytes.
        totalRam = totalRam / 1024 / 1024;

        // Test size is twice the RAM, capped at 80% of free space, taken in whole MB and then
        // turned back into bytes. Example: 3072 MB RAM with 10 GB free gives min(6144, 8192) =
        // 6144 MB; with 5 GB free it gives min(6144, 4096) = 4096 MB.
        long size = Math.min(totalRam * 2L, (long) (freeSpace * 0.8) / 1024 / 1024) * 1024 * 1024;


        final TestConfig config;
        // A location builds its own config from the size; a plain directory gets a TestConfig for
        // dir.
        if (location != null) {
            config = location.createTest(this, size);
        } else {
            config = new TestConfig(dir, size);
        }
        // Same comparison as the cap above: when 2x RAM doesn't fit, the test still uses the
        // capped size, but only after a non-cancellable warning whose OK runs
        // StartBenchmarkRunnable with this config.
        if ((totalRam * 2L) > (long) (freeSpace * 0.8) / 1024 / 1024) {
            StorageUi.showMessageDialog(this, null,
                    String.format("Low usable space - results may be inaccurate. " +
                                    "Usable space (%s of free space) should be at least 2x bigger then RAM. (Usable space: %s RAM: %s)",
                            "80%", (long) (freeSpace * 0.8) / 1024 / 1024 + "MB", totalRam + "MB"), false, new StartBenchmarkRunnable(this, config));
        } else {
            startBenchmark(config);
        }
    }

    /**
     * Shows the latest test's speeds and path, or dashes when none is stored; speeds are cast to
     * whole bytes per second before formatting.
     */
    private void displayStats(SpeedTestRepository repository) {

        LastTestResult last = repository.getLastResult();
        final RelativeWrappedTextView path = (RelativeWrappedTextView) findViewById(R.id.infoPath);
        final RelativeWrappedTextView stats = (RelativeWrappedTextView) findViewById(R.id.infoStats);

        if (last == null) {
            stats.setTextWithAdjustedSize("Read: - Write: -");
            path.setTextWithAdjustedSize("Path: -");
        } else {
            final String writeString = android.text.format.Formatter.formatShortFileSize(this, (long) last.writeSpeed);

            stats.setTextWithAdjustedSize(String.format("Read: %s/s Write: %s/s",
                    android.text.format.Formatter.formatShortFileSize(this, (long) last.readSpeed)
                    , writeString));
            path.setTextWithAdjustedSize("Path: " + last.path);
        }
    }

    private void showLocationStats(SpeedTestRepository repository, StorageLocation location, int viewId) {
        SpeedResult result = repository.getLocationResult(location);
        final RelativeWrappedTextView statsView = (RelativeWrappedTextView) findViewById(viewId);

        if (result == null) {
            // With no stored result, an inaccessible location shows nothing and an accessible one
            // shows a prompt.
            statsView.setTextWithAdjustedSize(location.getDirectory(this) == null ? "" : "Tap to test");
        } else {
            final String writeString = android.text.format.Formatter.formatShortFileSize(this, (long) result.writeSpeed);

            statsView.setTextWithAdjustedSize(String.format("Read: %s/s Write: %s/s",
                    android.text.format.Formatter.formatShortFileSize(this, (long) result.readSpeed)
                    , writeString));
        }
    }

    void runLocationTest(StorageLocation location) {
        runTest(null, location);
    }

    final void showResult(TestResult testResult) {
        final TestConfig config = testResult.getConfig();
        final Timing timing = testResult.getTiming();
        // Speed is bytes over seconds: size 1073741824 with readNanos 2E09 gives 536870912
        // bytes/s. A zero time gives Infinity, which the later long cast turns into
        // Long.MAX_VALUE.
        float read = (float) (config.size / (timing.readNanos / 1E09));
        float write = (float) (config.size / (timing.writeNanos / 1E09));
        final String writeString = android.text.format.Formatter.formatShortFileSize(this, (long) write);
        String message = String.format("Read: %s/s \nWrite: %s/s \nPath: %s",
                android.text.format.Formatter.formatShortFileSize(this, (long) read)
                , writeString
                , config.dir.getAbsolutePath());
        // The result dialog cannot be cancelled and passes requestAdAtEnd as true.
        showInfoDialog("layoutInfo", "Results", message, false, true);
    }

    final void showCustomSettingsDialog() {
        FragmentManager fm = this.getSupportFragmentManager();
        CustomTestDialog dialog = new CustomTestDialog();
        dialog.show(fm, "fragment_EditCustomSettingsDialog");
    }


    private void checkMemoryInfo() {
        // Shows the unknown-RAM warning only while RAM is undetected and the notified flag is
        // unset; MemoryInfoDialog.onOkClicked sets that flag.
        if (DeviceMemory.getInstance(this).getCachedTotalMemory() == null) {
            if (!prefs.isNotifiedInaccessible()) {
                MemoryInfoDialog.newInstance(null, StorageUi.ramUnknownMessage(), false)
                        .show(this.getSupportFragmentManager(), "fragment_MemoryInfoDialog");
            }
        }
    }

    private void bindClickListeners() {
        findViewById(R.id.layoutInternal).setOnClickListener(new InternalTestClickListener(this));
        findViewById(R.id.layoutExternal).setOnClickListener(new ExternalTestClickListener(this));
        findViewById(R.id.layoutSecondary).setOnClickListener(new PathSelectClickListener(this));
        findViewById(R.id.layoutCustom).setOnClickListener(new CustomTestClickListener(this));

        findViewById(R.id.buttonInfo).setOnClickListener(new InfoButtonClickListener(this));
        findViewById(R.id.layoutInfo).setOnClickListener(new RecentTestClickListener(this));
    }

    final void refreshStats() {
        StorageUi.showLocationFreeSpace(this, StorageLocation.INTERNAL, R.id.freeSpaceInternal);
        StorageUi.showLocationFreeSpace(this, StorageLocation.EXTERNAL, R.id.freeSpaceExternal);

        final SpeedTestRepository repository = SpeedTestRepository.getInstance(this);
        // The repository itself is the monitor, so the three reads see no change from code that
        // also synchronizes on it.
        synchronized (repository) {
            showLocationStats(repository, StorageLocation.INTERNAL, R.id.statsInternal);
            showLocationStats(repository, StorageLocation.EXTERNAL, R.id.statsExternal);
            displayStats(repository);
        }


        // Also refreshes secondaryPaths, which the picker reads.
        refreshSecondary();
    }

    final void showSecondaryPicker() {
        final String[] items;
        // Copies paths to strings under the lock and shows the dialog outside it; the same array
        // goes to StoragePathChoiceListener so a chosen index maps to its path.
        synchronized (secondaryLock) {
            items = new String[secondaryPaths.size()];
            for (int i = 0; i < secondaryPaths.size(); i++) {
                File f = (File) secondaryPaths.get(i);
                items[i] = f.getAbsolutePath();
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(items, new StoragePathChoiceListener(this, items));
        builder.create().show();
    }

    private void refreshSecondary() {
        final View secondaryParent = findViewById(R.id.layoutSecondary);

        // Discovery runs outside secondaryLock; only the list swap is guarded.
        final List storages = StorageLocations.getSecondaryStorages(this);
        synchronized (secondaryLock) {
            secondaryPaths = storages;
        }

        if (storages.size() > 0) {
            secondaryParent.setVisibility(View.VISIBLE);
            final RelativeWrappedTextView secondaryLine1 = (RelativeWrappedTextView) findViewById(R.id.secondaryLine1);
            final RelativeWrappedTextView secondaryLine2 = (RelativeWrappedTextView) findViewById(R.id.secondaryLine2);
            // Several storages show only a prompt, exactly one shows its free space and path, and
            // none hides the row.
            if (storages.size() > 1) {
                secondaryLine1.setTextWithAdjustedSize("");
                secondaryLine2.setTextWithAdjustedSize("Tap to select");
            } else {
                StorageUi.showFreeSpace(this, (File) storages.get(0), secondaryLine1);
                secondaryLine2.setTextWithAdjustedSize("Path: " + ((File) storages.get(0)).getAbsolutePath());
            }
        } else {
            secondaryParent.setVisibility(View.GONE);
        }
    }

    private void applyOrientation() {
        // Pins the requested orientation to the current landscape or portrait; any other value
        // leaves the request unchanged. unlockOrientation clears it.
        final int orientation = getResources().getConfiguration().orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    final void unlockOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void startCustomTest(File path, long size) {
        prefs.setLastCustomPath(path.getAbsolutePath());

        // Rounds the size down to whole MB: 5000000 bytes becomes 4 x 1048576 = 4194304.
        final long mb = 1024 * 1024;
        startBenchmark(new TestConfig(path, (size / mb) * mb));
    }

    public void showInfoDialog(String suffix, String title, String message, boolean cancellable, boolean requestAdAtEnd) {
        FragmentManager fm = this.getSupportFragmentManager();
        InfoDialog dialog = InfoDialog.newInstance(title, message, cancellable, requestAdAtEnd);
        // The suffix lets several info dialogs use distinct fragment tags.
        dialog.show(fm, "fragment_InfoDialog" + suffix);
    }

    void startBenchmark(TestConfig config) {
        applyOrientation();
        SpeedTestManager.start(this, config);
    }

    @Override
    public void onResult(TestResult testResult) {
        // Results are handed to the UI thread, where BenchmarkResultRunnable can touch views.
        runOnUiThread(new BenchmarkResultRunnable(this, testResult));
    }

    public void showAd() {
        adManager.showIfReady();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public String getLastCustomPath() {
        return prefs.getLastCustomPath();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display on and wakes it, so the screen doesn't sleep through a long test.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_main);


        prefs = new UiPreferences(this);

        bindClickListeners();
    }

    @Override
    protected void onPause() {
        // Detaches before super.onPause; onResume asks for a result again through requestResult.
        SpeedTestManager.detach(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SpeedTestManager.requestResult(this);
        refreshStats();
        checkMemoryInfo();
        // loadIfDue throttles this, so frequent resumes start a new load only when its timing
        // rules allow.
        adManager.preload();
    }
}
