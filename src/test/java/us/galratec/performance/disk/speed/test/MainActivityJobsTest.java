/*
 * Drives each job of the app through MainActivity's real views and dialogs, as a user would.
 * Clicks start benchmarks on real folders under the app's cache and files dirs, whose space
 * figures come from ShadowStatFs, and the tests idle the main looper until the Results, I/O Error
 * or list dialogs posted by the test thread appear. Checks read back both what is shown and what
 * the repository stored. Where a started test's config must be seen, started() holds the manager's
 * lock so the thread cannot finish and clear its runner first.
 */
package us.galratec.performance.disk.speed.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evsalia.filepicker.FilePickerActivity;
import com.evsalia.filepicker.ViewIds;
import com.galratec.relativeui.views.RelativeSlider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import us.galratec.performance.disk.speed.test.benchmark.TestConfig;
import us.galratec.performance.disk.speed.test.history.LastTestResult;
import us.galratec.performance.disk.speed.test.history.SpeedResult;
import us.galratec.performance.disk.speed.test.history.StorageLocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test a job of the app (JOBS.md 1 to 14), each started from MainActivity. */
public class MainActivityJobsTest extends AppTestSupport {

    /**
     * Rebuilds the Results dialog text from a stored result, so dialog and repository must agree
     * down to the formatted byte.
     */
    private String results(LastTestResult last) {
        return String.format("Read: %s/s \nWrite: %s/s \nPath: %s", size(last.readSpeed), size(last.writeSpeed), last.path);
    }

    /**
     * The screen is filled on resume, not only on create. After pause and resume, new stored
     * results and a new secondary list show without a restart.
     */
    @Test
    public void mainScreenShowsSpaceStatsAndLastTestOnEveryResume() {
        // 1000 blocks of 4096 bytes in total and 500 free: the line reads 2048000 of 4096000
        // bytes.
        registerSpace(app.getFilesDir(), 1000, 500);
        // An external state other than mounted makes that entry Inaccessible, with no stats.
        ShadowEnvironment.setExternalStorageState("unknown");
        start();
        assertEquals("Free space: " + size(500 * 4096) + "/" + size(1000 * 4096), text(R.id.freeSpaceInternal));
        assertEquals("Tap to test", text(R.id.statsInternal));
        assertEquals("Inaccessible", text(R.id.freeSpaceExternal));
        assertEquals("", text(R.id.statsExternal));
        assertEquals("Path: -", text(R.id.infoPath));
        assertEquals("Read: - Write: -", text(R.id.infoStats));
        // With no secondary folders the whole secondary row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutSecondary).getVisibility());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        repository().saveLocationResult(StorageLocation.EXTERNAL, 3e6f, 2e6f);
        // The info line shows the last result, here the same speeds as External.
        repository().saveLastResult("/data/card", 3e6f, 2e6f);
        File card = newDir("card");
        registerSpace(card, 400, 100);
        SecondaryStorageShadow.secondaryDirs = new File[]{card};
        controller.pause().resume();
        assertEquals("Read: " + size(3e6) + "/s Write: " + size(2e6) + "/s", text(R.id.statsExternal));
        assertEquals(text(R.id.statsExternal), text(R.id.infoStats));
        assertEquals("Path: /data/card", text(R.id.infoPath));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutSecondary).getVisibility());
        assertEquals("Free space: " + size(100 * 4096) + "/" + size(400 * 4096), text(R.id.secondaryLine1));
        assertEquals("Path: " + card.getAbsolutePath(), text(R.id.secondaryLine2));

        // With two secondary folders the row no longer shows one folder's figures but asks for a
        // choice.
        SecondaryStorageShadow.secondaryDirs = new File[]{card, newDir("card2")};
        controller.pause().resume();
        assertEquals("", text(R.id.secondaryLine1));
        assertEquals("Tap to select", text(R.id.secondaryLine2));
    }

    /**
     * RAM is 2 MB from the reset and 50000 free blocks are about 195 MB; with these figures the
     * test expects a 4 MB internal run.
     */
    @Test
    public void internalTestShowsProgressThenResultsAndStoresThem() throws Exception {
        registerSpace(app.getFilesDir(), 100000, 50000);
        start();
        assertEquals(4 * MB, started(() -> click(R.id.layoutInternal)).size);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The progress bar's maximum for this 4 MB run is 205.
        assertEquals(205, progress.getMax());
        assertEquals("Cancel", progress.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Orientation stays locked while the run is in progress and is released once Results
        // shows.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        AlertDialog results = waitForDialog("Results");
        LastTestResult last = repository().getLastResult();
        assertEquals(app.getFilesDir().getAbsolutePath(), last.path);
        assertEquals(results(last), message(results));
        // One run updates both the last result and the INTERNAL record with equal speeds.
        SpeedResult internal = repository().getLocationResult(StorageLocation.INTERNAL);
        assertEquals(last.readSpeed, internal.readSpeed, 0f);
        assertEquals(last.writeSpeed, internal.writeSpeed, 0f);
        assertEquals("Read: " + size(last.readSpeed) + "/s Write: " + size(last.writeSpeed) + "/s", text(R.id.statsInternal));
        assertEquals("Path: " + last.path, text(R.id.infoPath));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /**
     * When the chosen share does not fit the usable space, a warning comes first and nothing runs;
     * its neutral button runs the smaller test that fits.
     */
    @Test
    public void lowSpaceWarnsAndItsOkRunsTheSmallerTest() throws Exception {
        setRam(4 * MB);
        registerSpace(app.getFilesDir(), 10000, 2000); // 80% of 8192000 bytes is 6 whole MB
        start();
        click(R.id.layoutInternal);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message ends with the usable space and RAM in whole MB.
        assertTrue(message(warning), message(warning).endsWith("(Usable space: 6MB RAM: 4MB)"));
        assertNull(runningConfig());

        assertEquals(6 * MB, started(() -> press(warning, DialogInterface.BUTTON_NEUTRAL)).size);
        waitForDialog("Results");
    }

    /**
     * External runs in getExternalFilesDir(null) when storage is mounted; otherwise it shows a
     * toast and does not run.
     */
    @Test
    public void externalTestRunsOnExternalFilesDirOrToastsWhenMissing() throws Exception {
        ShadowEnvironment.setExternalStorageState("unknown");
        start();
        click(R.id.layoutExternal);
        assertEquals("Location is not accessible.", ShadowToast.getTextOfLatestToast());
        assertNull(runningConfig());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        registerSpace(app.getExternalFilesDir(null), 100000, 50000);
        click(R.id.layoutExternal);
        AlertDialog results = waitForDialog("Results");
        LastTestResult last = repository().getLastResult();
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath(), last.path);
        assertEquals(results(last), message(results));
        assertEquals(last.readSpeed, repository().getLocationResult(StorageLocation.EXTERNAL).readSpeed, 0f);
    }

    /**
     * Several secondary folders give a list in path order; a single folder is run at once, without
     * a list.
     */
    @Test
    public void secondaryTestRunsTheOnePathOrTheOneChosenFromTheList() throws Exception {
        File first = newDir("card1");
        File second = newDir("card2");
        registerSpace(first, 100000, 50000);
        registerSpace(second, 100000, 50000);
        SecondaryStorageShadow.secondaryDirs = new File[]{second, first};
        start();
        click(R.id.layoutSecondary);
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // card2 was given first but card1 is listed first, so item 1 is card2.
        assertEquals(first.getAbsolutePath(), shadowOf(list).getItems()[0].toString());
        shadowOf(list).clickOnItem(1);
        waitForDialog("Results").dismiss();
        assertEquals(second.getAbsolutePath(), repository().getLastResult().path);

        SecondaryStorageShadow.secondaryDirs = new File[]{first};
        controller.pause().resume();
        click(R.id.layoutSecondary);
        waitForDialog("Results");
        assertEquals(first.getAbsolutePath(), repository().getLastResult().path);
        // A secondary run stores the last result only, with no INTERNAL record.
        assertNull(repository().getLocationResult(StorageLocation.INTERNAL));
    }

    /**
     * Pressing Cancel rebuilds the progress dialog without its Cancel button. When the thread
     * ends, that dialog closes and no other dialog follows.
     */
    @Test
    public void cancelStopsTheTestStoresNothingAndDeletesTheTempFile() throws Exception {
        setRam(64 * MB);
        registerSpace(app.getFilesDir(), 1000000, 500000);
        start();
        click(R.id.layoutInternal);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        press(progress, DialogInterface.BUTTON_NEGATIVE);
        ProgressDialog rebuilt = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, rebuilt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        waitForTestEnd();
        assertFalse(rebuilt.isShowing());
        // The latest dialog is still the rebuilt one, so neither Results nor I/O Error appeared.
        assertSame(rebuilt, ShadowDialog.getLatestDialog());
        assertNull(repository().getLastResult());
        // The files dir is empty, so the run's data file is gone.
        assertEquals(0, app.getFilesDir().list().length);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }

    /**
     * A path below a regular file cannot become a folder, so the run ends in I/O Error, whose
     * message carries the exception text after the colon.
     */
    @Test
    public void testInUnwritableFolderEndsInIoErrorAndStoresNothing() throws Exception {
        File regular = new File(app.getCacheDir(), "plain.txt");
        new FileOutputStream(regular).close();
        start();
        click(R.id.layoutCustom);
        AlertDialog custom = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) custom.findViewById(R.id.dialogPath)).setText(new File(regular, "sub").getAbsolutePath());
        press(custom, DialogInterface.BUTTON_POSITIVE);
        AlertDialog error = waitForDialog("I/O Error");
        assertTrue(message(error), message(error).startsWith("Error occured during benchmark:"));
        assertNull(repository().getLastResult());
    }

    /**
     * The lock held by started() keeps the thread from ending until after the second click and the
     * pause.
     */
    @Test
    public void resultWhilePausedIsDeliveredOnResumeAndSecondStartIsIgnored() throws Exception {
        registerSpace(app.getFilesDir(), 100000, 50000);
        start();
        started(() -> {
            click(R.id.layoutInternal);
            TestConfig first = runningConfig();
            // A second start while one runs leaves the running config in place.
            click(R.id.layoutInternal);
            assertSame(first, runningConfig());
            controller.pause();
        });
        waitForTestEnd();
        // The run finished while paused: the progress dialog is closed, but Results waits for
        // resume.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        controller.resume();
        assertEquals(results(repository().getLastResult()), message(waitForDialog("Results")));
    }

    /**
     * With nothing stored, each figure and the path are dashes.
     */
    @Test
    public void recentTestShowsTheLastResultOrDashes() throws Exception {
        start();
        click(R.id.layoutInfo);
        assertEquals("Read: -/s \nWrite: -/s \nPath: -", message(waitForDialog("Recent Test")));
        // Dismissed so that the next waitForDialog finds the new dialog rather than this one.
        waitForDialog("Recent Test").dismiss();

        repository().saveLastResult("/data/x", 5e6f, 1e6f);
        click(R.id.layoutInfo);
        assertEquals(results(new LastTestResult("/data/x", 5e6f, 1e6f)), message(waitForDialog("Recent Test")));
    }

    /**
     * The help is a cancelable DialogFragment under the tag fragment_buttonInfo, showing
     * info_usage as rendered HTML.
     */
    @Test
    public void helpButtonShowsTheUsageText() {
        start();
        click(R.id.buttonInfo);
        DialogFragment help = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_buttonInfo");
        assertTrue(help.isCancelable());
        String usage = Html.fromHtml(app.getString(R.string.info_usage)).toString();
        assertEquals(usage, message((AlertDialog) help.getDialog()));
        assertTrue(help.getDialog().isShowing());
    }

    /**
     * The path box starts at the external storage root and, after a run, reopens with the last
     * custom path.
     */
    @Test
    public void customTestRunsTheChosenShareAtThePathAndRemembersIt() throws Exception {
        File folder = newDir("custom");
        // 1000 blocks both total and free: 4096000 bytes on each side of the slash.
        registerSpace(folder, 1000, 1000);
        start();
        click(R.id.layoutCustom);
        AlertDialog custom = waitForDialog("Custom Test");
        EditText path = (EditText) custom.findViewById(R.id.dialogPath);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), path.getText().toString());
        assertEquals("RAM: " + size(2 * MB), text(custom, R.id.dialogTextViewRam));

        path.setText(folder.getAbsolutePath());
        ((RelativeSlider) custom.findViewById(R.id.dialogSliderSize)).setProgress(0.5f);
        assertEquals("Free space: " + size(4096000) + "/" + size(4096000),
                text(custom, R.id.dialogTextViewFreeSpace));
        assertEquals("Data's size: " + Formatter.formatFileSize(app, MB),
                text(custom, R.id.dialogTextViewDataSize));
        // The config must be the typed folder and the slider's size, read before the run can end.
        TestConfig config = started(() -> press(custom, DialogInterface.BUTTON_POSITIVE));
        assertEquals(folder, config.dir);
        assertEquals(MB, config.size);
        waitForDialog("Results").dismiss();
        assertEquals(folder.getAbsolutePath(), repository().getLastResult().path);

        click(R.id.layoutCustom);
        EditText reopened = (EditText) waitForDialog("Custom Test").findViewById(R.id.dialogPath);
        assertEquals(folder.getAbsolutePath(), reopened.getText().toString());
    }

    /**
     * A path that is not a folder shows dashes for space and size. An empty path is refused with a
     * toast, and Cancel just closes the dialog.
     */
    @Test
    public void customDialogRejectsEmptyPathMarksNonFoldersAndCancels() throws Exception {
        start();
        click(R.id.layoutCustom);
        AlertDialog custom = waitForDialog("Custom Test");
        EditText path = (EditText) custom.findViewById(R.id.dialogPath);
        path.setText(new File(app.getCacheDir(), "missing").getAbsolutePath());
        assertEquals("Free space: -", text(custom, R.id.dialogTextViewFreeSpace));
        assertEquals("Data's size: -", text(custom, R.id.dialogTextViewDataSize));

        path.setText("");
        press(custom, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Invalid path.", ShadowToast.getTextOfLatestToast());
        assertNull(runningConfig());

        click(R.id.layoutCustom);
        AlertDialog again = waitForDialog("Custom Test");
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(again.isShowing());
    }

    /**
     * The slider's position survives activity recreation along with the dialog.
     */
    @Test
    public void customDialogSliderKeepsItsPlaceWhenRecreated() throws Exception {
        start();
        click(R.id.layoutCustom);
        ((RelativeSlider) waitForDialog("Custom Test").findViewById(R.id.dialogSliderSize)).setProgress(0.3f);
        controller.recreate();
        RelativeSlider slider = (RelativeSlider) waitForDialog("Custom Test").findViewById(R.id.dialogSliderSize);
        assertEquals(0.3f, slider.getProgress(), 0f);
    }

    /**
     * Browse asks the folder picker for folders only, with no new-folder option. The picked folder
     * fills the path box, and the space line is refreshed for it.
     */
    @Test
    public void browseOpensFolderPickerAndPutsThePickedFolderInThePathBox() throws Exception {
        registerSpace(app.getFilesDir(), 1000, 250);
        start();
        click(R.id.layoutCustom);
        AlertDialog custom = waitForDialog("Custom Test");
        custom.findViewById(R.id.dialogBrowse).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(intent.getBooleanExtra("com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_PICK_FOLDER", false));
        assertFalse(intent.getBooleanExtra("com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_NEW_FOLDER_AVAILABLE", true));

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, intent).setup().get();
        // The third child of the picker's button row is Ok; pressing it picks the folder the
        // picker shows, which the test expects to be the files dir.
        TextView ok = (TextView) ((android.view.ViewGroup) picker.findViewById(ViewIds.com_evsalia_filepicker_linearLayoutForButtons)).getChildAt(2);
        assertEquals("Ok", ok.getText().toString());
        ok.performClick();
        // The picker's result is handed to the activity by hand, as Robolectric does not route it
        // between activities.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        idle();
        assertEquals(app.getFilesDir().getAbsolutePath(), text(custom, R.id.dialogPath));
        assertEquals("Free space: " + size(250 * 4096) + "/" + size(1000 * 4096),
                text(custom, R.id.dialogTextViewFreeSpace));
    }

    /**
     * The reset backdates the last show past a minute, so the first close shows an ad; the second,
     * right after, is logged as too early.
     */
    @Test
    public void closingResultsShowsAnInterstitialAtMostOnceAMinute() throws Exception {
        registerSpace(app.getFilesDir(), 100000, 50000);
        start();
        click(R.id.layoutInternal);
        press(waitForDialog("Results"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(logged("Picked ad"));
        assertTrue(logged("onAdClosed"));

        click(R.id.layoutInternal);
        press(waitForDialog("Results"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(logged("Too early for ad"));
    }

    /**
     * Looks for an exact message among the log entries under the ad manager's tag.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(InterstitialAdManager.TAG)) {
            if (item.msg.equals(message)) return true;
        }
        return false;
    }
}
