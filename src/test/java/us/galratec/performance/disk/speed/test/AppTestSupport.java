package us.galratec.performance.disk.speed.test;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

import us.galratec.performance.disk.speed.test.benchmark.SpeedTestManager;
import us.galratec.performance.disk.speed.test.benchmark.TestConfig;
import us.galratec.performance.disk.speed.test.benchmark.TestResult;
import us.galratec.performance.disk.speed.test.history.SpeedTestRepository;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MainActivity with small figures for RAM and free space, and waits for what the
 * benchmark's threads post to the UI. Resets the process-wide state that Robolectric keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SecondaryStorageShadow.class)
public abstract class AppTestSupport {
    /**
     * 1048576 bytes.
     */
    static final long MB = 1024 * 1024;
    Application app;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void resetProcessState() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the singletons makes the next getInstance build them on this test's app and
        // shadows.
        ReflectionHelpers.setStaticField(DeviceMemory.class, "instance", null);
        ReflectionHelpers.setStaticField(SpeedTestRepository.class, "instance", null);
        // No running test or held result carries over from an earlier test.
        ReflectionHelpers.setStaticField(SpeedTestManager.class, "runner", null);
        ReflectionHelpers.setStaticField(SpeedTestManager.class, "result", null);
        // Just over a minute back, so the first showIfReady of a test may show an ad.
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "lastShownAt", System.currentTimeMillis() - 60001);
        // No secondary storage unless a test sets some.
        SecondaryStorageShadow.secondaryDirs = new File[0];
        // Keeps benchmarks small: with 2 MB of RAM the internal test writes 4 MB.
        setRam(2 * MB);
    }

    /**
     * Sets only totalMem. Other MemoryInfo fields stay at their defaults.
     */
    void setRam(long bytes) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = bytes;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
    }

    /** Free and total space of a folder, in StatFs blocks of 4096 bytes. */
    static void registerSpace(File dir, int totalBlocks, int availableBlocks) {
        // Available and free block counts are always registered as equal.
        ShadowStatFs.registerStats(dir, totalBlocks, availableBlocks, availableBlocks);
    }

    /**
     * setup takes the activity through create, start and resume. The controller is kept for pause,
     * resume and recreate.
     */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    /**
     * The folder is returned whether mkdirs made it or it already existed.
     */
    File newDir(String name) {
        File dir = new File(app.getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * Idles so that work the click posted has run before the caller checks.
     */
    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Drops the fraction before formatting, so float speeds are shown in whole bytes.
     */
    String size(double bytes) {
        return Formatter.formatShortFileSize(app, (long) bytes);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SpeedTestRepository repository() {
        return SpeedTestRepository.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the action while holding the test manager's lock, so a test it starts can't end
     * before its config is read; returns that config, or null when no test runs.
     */
    static TestConfig started(Runnable action) {
        // This must be the very object SpeedTestManager synchronizes on, or the test could end
        // before its config is read.
        synchronized (ReflectionHelpers.getStaticField(SpeedTestManager.class, "LOCK")) {
            action.run();
            return runningConfig();
        }
    }

    /** The config of the test that runs now, or null. */
    static TestConfig runningConfig() {
        Object runner = ReflectionHelpers.getStaticField(SpeedTestManager.class, "runner");
        // A non-null runner means a test is running. Its config is read from the runner's field.
        return runner == null ? null : (TestConfig) ReflectionHelpers.getField(runner, "config");
    }

    static TestResult noneResult(TestConfig config) {
        // The constructor taking only the config gives a result with no speeds and no error.
        return ReflectionHelpers.callConstructor(TestResult.class, ClassParameter.from(TestConfig.class, config));
    }

    static TestResult readWriteResult(TestConfig config, long readNanos, long writeNanos) {
        // Read time comes before write time, both in nanoseconds.
        return ReflectionHelpers.callConstructor(TestResult.class, ClassParameter.from(TestConfig.class, config),
                ClassParameter.from(long.class, readNanos), ClassParameter.from(long.class, writeNanos));
    }

    static TestResult failedResult(TestConfig config, Throwable error) {
        return ReflectionHelpers.callConstructor(TestResult.class, ClassParameter.from(TestConfig.class, config),
                ClassParameter.from(Throwable.class, error));
    }

    /** Idles the main looper until the test thread ends (20 s at most). */
    static void waitForTestEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (runningConfig() != null) {
            if (System.currentTimeMillis() > end) fail("the test did not end");
            idle();
            // Sleeping gives the benchmark thread time between idles.
            Thread.sleep(10);
        }
        // A last idle runs what the thread posted as it ended.
        idle();
    }

    /** Idles the main looper until an AlertDialog with this title shows (20 s at most). */
    static AlertDialog waitForDialog(String title) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles first, so a dialog posted since the last check is showing.
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog instanceof AlertDialog && dialog.isShowing()
                    && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
                return (AlertDialog) dialog;
            }
            // fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) fail("no dialog " + title);
            Thread.sleep(10);
        }
    }

    /** Clicks a dialog button; the dialog posts its listener to the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        idle();
    }

    static String message(AlertDialog dialog) {
        // A null message becomes "null" rather than failing.
        return String.valueOf(shadowOf(dialog).getMessage());
    }
}
