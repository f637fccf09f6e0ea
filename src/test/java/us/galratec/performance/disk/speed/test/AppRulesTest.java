/*
 * Checks, below the UI, the rules the benchmark's pieces keep: how a finished TestResult becomes a
 * dialog and stored speeds, how DiskTester settles a race between cancel and finish, when the
 * preference-backed repository returns a result, which folders count as secondary storage, how
 * total RAM is read, and how often the interstitial manager loads and shows ads. Private members
 * are reached through Robolectric's ReflectionHelpers. Results are built with the support class's
 * reflective TestResult factories, so only the DiskTester rule runs a real benchmark.
 */
package us.galratec.performance.disk.speed.test;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Set;

import us.galratec.performance.disk.speed.test.benchmark.DiskTester;
import us.galratec.performance.disk.speed.test.benchmark.ResultType;
import us.galratec.performance.disk.speed.test.benchmark.SpeedTestManager;
import us.galratec.performance.disk.speed.test.benchmark.TestConfig;
import us.galratec.performance.disk.speed.test.benchmark.TestResult;
import us.galratec.performance.disk.speed.test.history.LastTestResult;
import us.galratec.performance.disk.speed.test.history.StorageLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules that the app's jobs rest on. */
public class AppRulesTest extends AppTestSupport {

    /**
     * A result runnable releases the orientation lock in every case. A None result then shows no
     * dialog, a failure shows an I/O Error dialog whose text includes the exception message only
     * when there is one, and a read-write result shows the speeds.
     */
    @Test
    public void resultRunnableUnlocksAndShowsNothingErrorsOrResultsByType() throws Exception {
        start();
        // 1024 * MB is 1073741824 bytes, the 1 GiB that the speed example below divides by its
        // times.
        TestConfig config = new TestConfig(new File("/data/t"), 1024 * MB);
        // Locks portrait as a running test would, so the reset to UNSPECIFIED can be seen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new BenchmarkResultRunnable(activity, noneResult(config)).run();
        idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertNull(ShadowDialog.getLatestDialog());

        // A message-less IOException gives the text ending in a full stop; one with a message
        // appends it after a colon, with no space.
        new BenchmarkResultRunnable(activity, failedResult(config, new IOException())).run();
        assertEquals("Error occured during benchmark.", message(waitForDialog("I/O Error")));
        new BenchmarkResultRunnable(activity, failedResult(config, new IOException("disk full"))).run();
        assertEquals("Error occured during benchmark:disk full", message(waitForDialog("I/O Error")));

        // 1 GiB read in 2 s and written in 1 s.
        new BenchmarkResultRunnable(activity, readWriteResult(config, 2000000000L, 1000000000L)).run();
        // Speeds are bytes over seconds: 1073741824 / 2 = 536870912 for read and 1073741824 / 1
        // for write, each passed through the short file-size formatter.
        assertEquals("Read: " + size(536870912) + "/s \nWrite: " + size(1073741824) + "/s \nPath: /data/t",
                message(waitForDialog("Results")));
    }

    /**
     * Calls SpeedTestManager's private static saveResult directly, so storing can be checked
     * without a test thread.
     */
    private void save(TestConfig config, TestResult result) {
        ReflectionHelpers.callStaticMethod(SpeedTestManager.class, "saveResult", ClassParameter.from(TestConfig.class, config),
                ClassParameter.from(TestResult.class, result), ClassParameter.from(Context.class, app));
    }

    /**
     * Only a ReadWrite result reaches the repository; failed and None results leave it empty. The
     * location record is written only for a config made by a StorageLocation.
     */
    @Test
    public void savedSpeedsAreBytesPerSecondOfReadWriteResultsOnly() {
        TestConfig plain = new TestConfig(new File("/data/p"), 100 * MB);
        save(plain, failedResult(plain, new IOException()));
        save(plain, noneResult(plain));
        assertNull(repository().getLastResult());

        // 100 MB is 104857600 bytes: read in 2 s gives 52428800 B/s, written in 4 s gives 26214400
        // B/s.
        save(plain, readWriteResult(plain, 2000000000L, 4000000000L));
        LastTestResult last = repository().getLastResult();
        assertEquals("/data/p", last.path);
        assertEquals(52428800f, last.readSpeed, 0f);
        assertEquals(26214400f, last.writeSpeed, 0f);
        // A config built from a bare File has no location, so INTERNAL stays unset.
        assertNull(repository().getLocationResult(StorageLocation.INTERNAL));

        TestConfig internal = StorageLocation.INTERNAL.createTest(app, 100 * MB);
        // 104857600 bytes in 1 s each way; the same save also overwrites the last result with the
        // files dir path.
        save(internal, readWriteResult(internal, 1000000000L, 1000000000L));
        assertEquals(104857600f, repository().getLocationResult(StorageLocation.INTERNAL).writeSpeed, 0f);
        assertEquals(app.getFilesDir().getAbsolutePath(), repository().getLastResult().path);
    }

    /**
     * Whichever of cancel and run comes first decides the outcome. Cancel after a finished run
     * returns false and keeps the ReadWrite result; cancel before run returns true and turns the
     * run into None.
     */
    @Test
    public void diskTesterKeepsWhicheverOfCancelAndFinishCameFirst() {
        File dir = newDir("bench");
        DiskTester finished = new DiskTester(new TestConfig(dir, MB));
        finished.run();
        assertFalse(finished.cancel());
        assertEquals(ResultType.ReadWrite, finished.getResult().getType());
        // The test expects progress 201 at the end of a 1 MB run.
        assertEquals(201, finished.getProgress());

        // Cancelled before it runs: even a benchmark that completes (no whole MB to write) gives None.
        DiskTester cancelled = new DiskTester(new TestConfig(dir, 0));
        assertTrue(cancelled.cancel());
        cancelled.run();
        assertEquals(ResultType.None, cancelled.getResult().getType());
        // Both testers share the folder, so an empty list shows that neither run left its data
        // file behind.
        assertEquals(0, dir.list().length);
    }

    /**
     * A stored result needs both its read and write keys: a read alone yields null. A write of 0
     * counts as present, so a zero speed is a real result rather than a missing one.
     */
    @Test
    public void repositoryGivesWholeResultsOrNone() {
        // Writes the preference keys directly, under the file and key names the repository reads.
        SharedPreferences prefs = app.getSharedPreferences("HistoryPreferencesManager", Context.MODE_PRIVATE);
        prefs.edit().putString("P_LAST_TEST_PATH", "/x").putFloat("P_LAST_TEST_RESULT_READ", 1f)
                .putFloat("KNOWN_PLACE_READ_Internal", 1f).commit();
        assertNull(repository().getLastResult());
        assertNull(repository().getLocationResult(StorageLocation.INTERNAL));

        prefs.edit().putFloat("P_LAST_TEST_RESULT_WRITE", 0f).putFloat("KNOWN_PLACE_WRITE_Internal", 0f).commit();
        assertEquals(0f, repository().getLastResult().writeSpeed, 0f);
        assertEquals(0f, repository().getLocationResult(StorageLocation.INTERNAL).writeSpeed, 0f);
        // Keys for Internal say nothing of External, which stays null.
        assertNull(repository().getLocationResult(StorageLocation.EXTERNAL));
    }

    /**
     * Of the directories the shadow reports, only existing, writable folders other than the
     * external storage root are kept. Null entries, plain files and missing paths drop out, and
     * the rest come back in path order: a before b, though b was given first.
     */
    @Test
    public void secondaryStoragesLeaveOutTheAppsOwnFoldersAndWhatCantBeWritten() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        File regular = new File(app.getCacheDir(), "plain");
        new FileOutputStream(regular).close();
        File b = newDir("b-card");
        File a = newDir("a-card");
        // secondaryDirs feeds the shadowed secondary-storage call that StorageLocations reads.
        SecondaryStorageShadow.secondaryDirs = new File[]{b, root, regular, null, new File(app.getCacheDir(), "missing"), a};
        assertEquals(Arrays.asList(a, b), StorageLocations.getSecondaryStorages(app));
        // Below KitKat the list comes from /proc/mounts, where only writable vold mounts count: none here.
        assertTrue(((Set) ReflectionHelpers.callStaticMethod(StorageLocations.class, "mountedVolumes")).isEmpty());
    }

    /**
     * Reads the host's own /proc/meminfo, so this test needs a Linux machine. All non-digits are
     * stripped from the first line, and that kilobyte figure times 1024 must equal readMemInfo.
     */
    @Test
    public void memInfoGivesTheFirstLinesKilobytesAsBytes() throws IOException {
        String first = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
        // For a first line of 16318504 kB this gives 16318504, expected back as 16710148096 bytes.
        long kilobytes = Long.parseLong(first.replaceAll("\\D+", ""));
        assertEquals(Long.valueOf(kilobytes * 1024), ReflectionHelpers.callStaticMethod(DeviceMemory.class, "readMemInfo"));
    }

    /**
     * preload reuses the loaded interstitial until its last load is old enough (120 s back is),
     * and restarts a load still in progress once 7 s have passed. showIfReady shows at most once
     * per 60 s.
     */
    @Test
    public void adManagerShowsOneAdAMinuteAndReloadsOnlyWhenDue() {
        start();
        InterstitialAdManager ads = new InterstitialAdManager(activity, "unit");
        ads.preload();
        // Both backdated times are static fields shared by every manager, so setting them through
        // reflection moves the clock for the next call.
        Object loaded = ReflectionHelpers.getField(ads, "interstitial");
        ads.preload();
        assertSame(loaded, ReflectionHelpers.getField(ads, "interstitial"));
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "lastLoadAt", System.currentTimeMillis() - 120000);
        ads.preload();
        assertNotSame(loaded, ReflectionHelpers.getField(ads, "interstitial"));

        // A load that is still running is restarted only after 7 s.
        ads.loading = true;
        loaded = ReflectionHelpers.getField(ads, "interstitial");
        ads.preload();
        assertSame(loaded, ReflectionHelpers.getField(ads, "interstitial"));
        // Although the reset put the last show over a minute back, no ad is shown while the load
        // is unfinished.
        assertFalse(ads.showIfReady());
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "lastLoadAt", System.currentTimeMillis() - 7000);
        ads.preload();
        assertNotSame(loaded, ReflectionHelpers.getField(ads, "interstitial"));

        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "lastShownAt", System.currentTimeMillis() - 60001);
        // A show resets lastShownAt, so the immediate second call is refused until the field is
        // backdated again.
        assertTrue(ads.showIfReady());
        assertFalse(ads.showIfReady());
        ReflectionHelpers.setStaticField(InterstitialAdManager.class, "lastShownAt", System.currentTimeMillis() - 60001);
        assertTrue(ads.showIfReady());
    }
}
