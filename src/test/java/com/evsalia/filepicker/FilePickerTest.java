/*
 * Drives the folder picker activity through Robolectric, starting it from the Intent that
 * FilePickerIntentBuilder makes, and checks listing, navigation, picking, cancelling and folder
 * creation against a small tree of real files. The @Before step builds that tree under the app's
 * cache directory and stores its root as the last directory, which is where each opened picker
 * starts. The private helpers read rows, labels and results from the activity held in the picker
 * field, so each must run after open. The last two tests check FileItem ordering and the copying
 * of Intent extras into fragment arguments without starting any activity.
 */
package com.evsalia.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.galratec.performance.disk.speed.test.DirectoryFilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The folder picker's jobs (JOBS.md 15 and 16), started from the Intent its builder makes. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {
    private Application app;
    private File root;
    private FilePickerActivity picker;

    /**
     * Two folders, one with a subfolder, and two empty files whose names differ in case from the
     * folders, so the order can be checked for folders before files and for case being ignored.
     */
    @Before
    public void makeFolders() throws IOException {
        app = RuntimeEnvironment.getApplication();
        root = new File(app.getCacheDir(), "root");
        new File(root, "b").mkdirs();
        new File(root, "A/inner").mkdirs();
        new FileOutputStream(new File(root, "c.txt")).close();
        new FileOutputStream(new File(root, "B.txt")).close();
        // Saving root here makes each picker opened in these tests show root first, as the Path
        // label checks confirm.
        new LastDirectoryStore(app).saveLastDirectory(root);
    }

    private void open(FilePickerIntentBuilder builder) {
        // setup() takes the activity through create, start and resume, so its list and buttons
        // exist when the helpers look for them; the result replaces any picker opened before.
        picker = Robolectric.buildActivity(FilePickerActivity.class, builder.getIntent()).setup().get();
    }

    private ListView list() {
        return (ListView) picker.findViewById(ViewIds.com_evsalia_filepicker_listViewFiles);
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<String>();
        // Each row is read as its name and type label joined by a space, for example "A
        // [Directory]", by asking the adapter for a fresh view at each position.
        for (int i = 0; i < list().getAdapter().getCount(); i++) {
            View row = list().getAdapter().getView(i, null, list());
            rows.add(((TextView) row.findViewById(ViewIds.evsalia_filepicker_textView1)).getText() + " "
                    + ((TextView) row.findViewById(ViewIds.evsalia_filepicker_textView2)).getText());
        }
        return rows;
    }

    private void tap(int index) {
        // The click passes a null view and uses the index as the id, so only the position and id
        // reach the listener.
        list().performItemClick(null, index, index);
    }

    private void press(String text) {
        ViewGroup buttons = (ViewGroup) picker.findViewById(ViewIds.com_evsalia_filepicker_linearLayoutForButtons);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Clicks every button whose caption matches exactly; a caption that matches none does
            // nothing, so a missing button shows up only in later assertions.
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(text)) buttons.getChildAt(i).performClick();
        }
    }

    private String label() {
        return ((TextView) picker.findViewById(ViewIds.com_evsalia_filepicker_topLabel)).getText().toString();
    }

    private String picked() {
        // Fails unless the activity set RESULT_OK, before the path extra is read.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent().getStringExtra(FilePickerActivity.RESULT_STRING_ABSOLUTEPATH_NAME);
    }

    @Test
    public void listsTheLastFolderSortedEntersFoldersGoesBackAndPicksAFile() {
        open(new FilePickerIntentBuilder(app));
        assertEquals("Path: " + root.getAbsolutePath(), label());
        // The ".." row comes first, then folders, then files, each group by name ignoring case, so
        // A comes before b and B.txt before c.txt.
        assertEquals(Arrays.asList(".. [Upper directory]", "A [Directory]", "b [Directory]", "B.txt [File]", "c.txt [File]"), rows());
        ImageView folderIcon = (ImageView) list().getAdapter().getView(1, null, list()).findViewById(ViewIds.evsalia_filepicker_imageView1);
        ImageView fileIcon = (ImageView) list().getAdapter().getView(3, null, list()).findViewById(ViewIds.evsalia_filepicker_imageView1);
        // Icons are matched by the drawable resource they were created from, not by pixels.
        assertEquals(DrawableIds.evsalia_filepicker_folder72, shadowOf(folderIcon.getDrawable()).getCreatedFromResId());
        assertEquals(DrawableIds.evsalia_filepicker_file72, shadowOf(fileIcon.getDrawable()).getCreatedFromResId());

        // Row 1 is folder A, whose only entry is inner.
        tap(1);
        assertEquals(Arrays.asList(".. [Upper directory]", "inner [Directory]"), rows());
        // The Back button and the system back key each go up one level while the picker is below
        // its first folder.
        press("Back");
        assertEquals("Path: " + root.getAbsolutePath(), label());
        tap(1);
        picker.onBackPressed();
        assertEquals("Path: " + root.getAbsolutePath(), label());

        // Row 4 is c.txt; picking it finishes the activity, and the stored last directory stays
        // root, the folder the file was picked from.
        tap(4);
        assertTrue(picker.isFinishing());
        assertEquals(new File(root, "c.txt").getAbsolutePath(), picked());
        assertEquals(root.getAbsoluteFile(), new LastDirectoryStore(app).getLastDirectory());
    }

    @Test
    public void folderModeListsFoldersOnlyAndOkPicksTheCurrentFolder() {
        // DirectoryFilter leaves only folders, so tapping row 1 twice leads to A and then A/inner.
        open(new FilePickerIntentBuilder(app).setPickFolder(true).setFileFilterClass(DirectoryFilter.class));
        assertEquals(Arrays.asList(".. [Upper directory]", "A [Directory]", "b [Directory]"), rows());
        tap(1);
        tap(1);
        // In folder mode Ok returns the folder being shown and stores it as the new last
        // directory.
        press("Ok");
        File inner = new File(root, "A/inner");
        assertEquals(inner.getAbsolutePath(), picked());
        assertEquals(inner, new LastDirectoryStore(app).getLastDirectory());
    }

    @Test
    public void closeAndBackAtTheFirstFolderCancel() {
        open(new FilePickerIntentBuilder(app));
        press("Close");
        assertTrue(picker.isFinishing());
        // Close finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());

        open(new FilePickerIntentBuilder(app));
        // A back press at the starting folder finishes without setting any result Intent.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }

    /**
     * Needs a picker opened with the New Folder button available.
     */
    private void createFolder(String name) {
        press("New Folder");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper's queued work lets the dialog's handling, the toast and the move
        // into the new folder happen before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newFolderIsCreatedAndOpenedOrRefusedWithAToast() {
        open(new FilePickerIntentBuilder(app).setNewFolderAvailable(true));
        createFolder("made");
        assertEquals("Folder created.", ShadowToast.getTextOfLatestToast());
        // After creating made the picker shows it, so the next name is taken relative to made.
        assertEquals("Path: " + new File(root, "made").getAbsolutePath(), label());
        assertTrue(new File(root, "made").isDirectory());

        // From made, this name leads up to root and through c.txt, a plain file, where no folder
        // can exist; the picker refuses it with a toast and stays in made.
        createFolder("../c.txt/x");
        assertEquals("You cannot create folder: `../c.txt/x` here.", ShadowToast.getTextOfLatestToast());
        assertEquals("Path: " + new File(root, "made").getAbsolutePath(), label());
    }

    @Test
    public void fileItemsSortByNameIgnoringCase() {
        FileItem lower = new FileItem("b", "/b", FileType.file);
        FileItem upper = new FileItem("B", "/B", FileType.file);
        FileItem first = new FileItem("a", "/a", FileType.file);
        List<FileItem> items = new ArrayList<FileItem>(Arrays.asList(lower, first, upper));
        // b and B compare equal, and Collections.sort keeps equal items in their input order, so
        // lower stays before upper.
        Collections.sort(items);
        assertEquals(Arrays.asList(first, lower, upper), items);
        assertEquals(0, lower.compareTo(upper));
        // An item with a null name throws instead of comparing.
        assertThrows(IllegalArgumentException.class, () -> new FileItem(null, "/", FileType.file).compareTo(first));
    }

    @Test
    public void builderCopiesOnlyTheExtrasThatTheIntentHolds() {
        // Only pick-folder and the filter class are set on the builder; the starting folder is
        // added by its raw extra key just below.
        Intent intent = new FilePickerIntentBuilder(app).setPickFolder(true).setFileFilterClass(DirectoryFilter.class).getIntent();
        intent.putExtra("com.evsalia.filepicker.FilePickerActivity.EXTRA_STRING_STARTING_FOLDER_ABSOLUTE_PATH", "/start");
        Bundle args = FilePickerBuilder.from(intent).setResultKey("key").build().getArguments();
        assertTrue(args.getBoolean(FilePickerFragment.ARGUMENT_BOOLEAN_PICK_FOLDER));
        // Extras never put on the Intent give no argument keys at all, not default values.
        assertFalse(args.containsKey(FilePickerFragment.ARGUMENT_BOOLEAN_NEW_FOLDER_AVAILABLE));
        assertFalse(args.containsKey(FilePickerFragment.ARGUMENT_BOOLEAN_USE_GLOBAL_FILE_FILTER));
        assertEquals(DirectoryFilter.class.getName(), args.getString(FilePickerFragment.ARGUMENT_STRING_FILE_FILTER_CLASS));
        assertEquals("/start", args.getString(FilePickerFragment.ARGUMENT_STRING_STARTING_FOLDER_ABSOLUTE_PATH));
        assertEquals("key", args.getString(FilePickerFragment.ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME));

        // Setting the filter class to null after a class removes it again, so no filter argument
        // is passed on.
        Intent cleared = new FilePickerIntentBuilder(app).setFileFilterClass(DirectoryFilter.class).setFileFilterClass(null).getIntent();
        assertFalse(FilePickerBuilder.from(cleared).getArguments().containsKey(FilePickerFragment.ARGUMENT_STRING_FILE_FILTER_CLASS));
    }
}
