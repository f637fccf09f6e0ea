package com.evsalia.filepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * Fragment implementation for picking file
 * <p/>
 * Use {@link FilePickerBuilder} to obtain fragment instance
 *
 */
@SuppressWarnings("UnusedDeclaration")
public class FilePickerFragment extends Fragment {

    private static final String TAG = "com.evsalia.filepicker.FilePickerFragment";
    private LastDirectoryStore lastDirectoryStore;
    /**
     * The directory being listed. It is absolute, is restored from saved state, and is the
     * directory remembered on finish.
     */
    File currentDir;

    static final String DEFAULT_RESULT_STRING_ABSOLUTEPATH_NAME = "com.evsalia.filepicker.FilePickerFragment.DEFAULT_RESULT_STRING_ABSOLUTEPATH_NAME";
    // key of the Intent extra that returns the selected file path when the global listener is not used
    // default is DEFAULT_RESULT_STRING_ABSOLUTEPATH_NAME, can be changed by setting argument ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME
	private String resultKey = DEFAULT_RESULT_STRING_ABSOLUTEPATH_NAME;

    private static final String DEFAULT_ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME";
    // argument to override resultKey (used to pass file path to calling fragment or activity when global listener is not available)
	public static final String ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME = DEFAULT_ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME;

    public static final String DEFAULT_ARGUMENT_STRING_FILE_IMAGE_RESOURCE_PROVIDER_CLASS_NAME = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_STRING_FILE_IMAGE_RESOURCE_PROVIDER_CLASS_NAME";
    // argument with the class name of an IconResolver implementation
    public static final String ARGUMENT_STRING_FILE_IMAGE_RESOURCE_PROVIDER_CLASS_NAME = DEFAULT_ARGUMENT_STRING_FILE_IMAGE_RESOURCE_PROVIDER_CLASS_NAME;

    private IconResolver iconResolver;

    private ListView fileListView;
    FileListAdapter entryAdapter;
    private TextView pathLabel;
    private Button backButton;

    private File startDir;

    /**
     * Holds File entries. A folder is pushed before every navigation from the list; creating a
     * folder and going back push nothing.
     */
    Stack backStack; // backStack contains path in history (before current path)

    private static final String DEFAULT_ARGUMENT_STRING_STARTING_FOLDER_ABSOLUTE_PATH = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_STRING_STARTING_FOLDER_ABSOLUTE_PATH";
    // argument to set initial starting path (default is the root directory given by FilePickerConfig)
	public static final String ARGUMENT_STRING_STARTING_FOLDER_ABSOLUTE_PATH = DEFAULT_ARGUMENT_STRING_STARTING_FOLDER_ABSOLUTE_PATH;

    private static final String DEFAULT_ARGUMENT_BOOLEAN_PICK_FOLDER = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_BOOLEAN_PICK_FOLDER";
    // argument to enable folder picking: an Ok button picks the current folder and files cannot be picked
    public static final String ARGUMENT_BOOLEAN_PICK_FOLDER = DEFAULT_ARGUMENT_BOOLEAN_PICK_FOLDER;

    private static final String DEFAULT_ARGUMENT_BOOLEAN_NEW_FOLDER_AVAILABLE = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_BOOLEAN_NEW_FOLDER_AVAILABLE";
    // argument to specify that separate button to create new folder shall be shown
	public static final String ARGUMENT_BOOLEAN_NEW_FOLDER_AVAILABLE = DEFAULT_ARGUMENT_BOOLEAN_NEW_FOLDER_AVAILABLE;

    private static final String DEFAULT_ARGUMENT_BOOLEAN_USE_GLOBAL_ON_FILE_PICKED_LISTENER = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_BOOLEAN_USE_GLOBAL_ON_FILE_PICKED_LISTENER";
    // argument to specify that global listener is used instead of returning file path by Intent result
	public static final String ARGUMENT_BOOLEAN_USE_GLOBAL_ON_FILE_PICKED_LISTENER = DEFAULT_ARGUMENT_BOOLEAN_USE_GLOBAL_ON_FILE_PICKED_LISTENER;

    private static final String DEFAULT_ARGUMENT_BOOLEAN_USE_GLOBAL_FILE_FILTER = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_BOOLEAN_USE_GLOBAL_FILE_FILTER";
    // argument to specify that global file filter set at FilePickerConfig shall be used for filtering. Note: if special argument ARGUMENT_STRING_FILE_FILTER_CLASS is set (specifies
    // filter class by name to use), then that custom File Filter class will be used, not the global one.
	public static final String ARGUMENT_BOOLEAN_USE_GLOBAL_FILE_FILTER = DEFAULT_ARGUMENT_BOOLEAN_USE_GLOBAL_FILE_FILTER;

    private static final String DEFAULT_ARGUMENT_STRING_FILE_FILTER_CLASS = "com.evsalia.filepicker.FilePickerFragment"
            + ".ARGUMENT_BOOLEAN_FILE_FILTER_CLASS";
    // argument to set class for file filter. This custom File Filter class will be used, regardless of any global setting set at FilePickerConfig
	public static final String ARGUMENT_STRING_FILE_FILTER_CLASS = DEFAULT_ARGUMENT_STRING_FILE_FILTER_CLASS;

    private boolean pickFolder;
    private boolean newFolderAvailable;

    private FileFilter fileFilter;

    private boolean useGlobalListener;
    private boolean useGlobalFilter;

    /**
     * Set once in onCreateView, and null unless the global listener flag is set.
     */
    private FilePickerListener globalListener;
    /**
     * Create new folder in current directory
     *
     * @param name name of new folder
     */
    private void createFolder(String name) {
        File newFolder = new File(currentDir, name);
        if (newFolder.mkdirs()) {
            onFolderCreated(newFolder);
        } else {
            showCreateFolderError(name);
        }
    }

    /**
     * Clears the global filter and listener this picker used, so a later picker does not pick them
     * up by accident.
     */
    final void cancel() {
        if (useGlobalFilter) {
            FilePickerConfig.setFileFilter(null); // not needed anymore
        }

        // Without a usable global listener, the activity finishes with no result set, which the
        // caller receives as RESULT_CANCELED.
        if (!useGlobalListener || globalListener == null) {
            getActivity().finish();
        } else {
            // The listener is kept locally before the config is cleared, and it is called only
            // after finish(), so onCancelled runs while the activity is finishing.
            FilePickerListener listener = globalListener;
            FilePickerConfig.setListener(null); // not needed anymore
            getActivity().finish();
            listener.onCancelled();
        }
    }

    /**
     * Finish with selected file
     *
     * @param selectedFile selected file
     */
    private void finishWithResult(File selectedFile) {
        if (useGlobalFilter) {
            FilePickerConfig.setFileFilter(null); // not needed anymore
        }

        // Remembers the listed directory, not the picked file. In folder mode these are the same.
        lastDirectoryStore.saveLastDirectory(currentDir);

        Activity activity = getActivity();
        FilePickerListener listener = globalListener;
        // Exactly one delivery happens. Either the listener is called after finish(), with no
        // result set, or the path is returned as an Intent extra under resultKey with RESULT_OK.
        if (useGlobalListener && listener != null) {
            FilePickerConfig.setListener(null); // not needed anymore
            activity.finish();
            listener.onFileSelected(selectedFile);
        } else {
            Intent intent = new Intent();
            intent.putExtra(resultKey, selectedFile.getAbsoluteFile().getAbsolutePath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    final void pickCurrentFolder() {
        finishWithResult(currentDir);
    }

    /**
     * Handle what happens when user select file in file browser
     *
     * @param file file
     */
    private void onEntryPicked(FileItem file) {
        // In folder mode, tapping a file does nothing. Only the Ok button picks, and it picks
        // currentDir.
        if (!pickFolder) {
            finishWithResult(new File(file.getPath()));
        }
    }

    private static final String KEY_CURRENTDIR = "com.evsalia.filepicker.FilePickerFragment"
            + ".KEY_CURRENTDIR";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = null;
        // All setup happens only when a container is given. Without one, nothing is inflated, no
        // fields are set, and null is returned.
        if (container != null) {
            result = inflater.inflate(LayoutIds.evsalia_filepicker_main, container, false);

            resultKey = getStringArgument(ARGUMENT_STRING_RESULT_STRING_ABSOLUTEPATH_NAME, DEFAULT_RESULT_STRING_ABSOLUTEPATH_NAME);

            lastDirectoryStore = new LastDirectoryStore(getActivity());

            // Configuration is read under the same lock the builder uses in build(), so the flags,
            // filter and listener are taken together.
            synchronized (FilePickerConfig.lock) {
                // Arguments win over FilePickerConfig, which only supplies defaults for pick
                // folder, new folder and the start path.
                pickFolder = getBooleanArgument(ARGUMENT_BOOLEAN_PICK_FOLDER, FilePickerConfig.isPickFolder());
                newFolderAvailable = getBooleanArgument(ARGUMENT_BOOLEAN_NEW_FOLDER_AVAILABLE, FilePickerConfig.isNewFolderAvailable());
                // getRootDirectory is called even when a start path argument exists, because the
                // default is evaluated before the lookup.
                String startingPath = getStringArgument(ARGUMENT_STRING_STARTING_FOLDER_ABSOLUTE_PATH, FilePickerConfig.getRootDirectory(getActivity()).getAbsolutePath());
                startDir = new File(startingPath);
                useGlobalListener = getBooleanArgument(ARGUMENT_BOOLEAN_USE_GLOBAL_ON_FILE_PICKED_LISTENER, false);
                useGlobalFilter = getBooleanArgument(ARGUMENT_BOOLEAN_USE_GLOBAL_FILE_FILTER, false);

                // A filter class name takes precedence over the global filter. If the class cannot
                // be loaded or built, or is not a FileFilter (the unchecked cast fails at this
                // assignment), the error is only printed and the default filter below applies.
                String fileFilterClassName = getStringArgument(ARGUMENT_STRING_FILE_FILTER_CLASS, null);
                if (fileFilterClassName != null) {
                    Log.d(TAG, "making filefilter: " + fileFilterClassName);
                    try {
                        fileFilter = makeObject(fileFilterClassName);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else if (useGlobalFilter) {
                    // The global filter may already be null here, in which case the default filter
                    // is used.
                    fileFilter = FilePickerConfig.getFileFilter();
                }

                String iconResolverClassName = getStringArgument(ARGUMENT_STRING_FILE_IMAGE_RESOURCE_PROVIDER_CLASS_NAME, null);
                // Without a resolver, listDirectory never sets an icon id on entries.
                if (iconResolverClassName != null) {
                    try {
                        iconResolver = makeObject(iconResolverClassName);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                if (fileFilter == null) {
                    fileFilter = FilePickerConfig.getDefaultFilter();
                }

                // The listener is captured once, so later changes to FilePickerConfig do not reach
                // this fragment.
                if (useGlobalListener) {
                    globalListener = FilePickerConfig.getListener();
                } else {
                    globalListener = null;
                }

            }

            // A start path that does not exist falls back to the storage directory. Existence is
            // the only check made.
            if (!startDir.exists()) {
                startDir = FilePickerConfig.getStorageDirectory(getActivity());
            }

            fileListView = (ListView) result.findViewById(ViewIds.com_evsalia_filepicker_listViewFiles);
            fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    //this portion handles the clicks in the listview.
                    FileItem file = entryAdapter.getFileItem(index);
                    // Both entering a folder and taking ".." push the current folder, so Back
                    // retraces the visited path rather than climbing to the parent.
                    if ((file.getType() == FileType.directory) || (file.getType() == FileType.upperdir)) {  // if its a directory or upper directory
                        backStack.push(currentDir);
                        currentDir = new File(file.getPath());
                        listDirectory(currentDir);
                    } else {
                        onEntryPicked(file);
                    }
                }
            });
            // Buttons are added in a fixed order: Close, Back, then New Folder and Ok when
            // enabled. There are always two to four, so the weight division never divides by zero.
            List<Button> buttons = new ArrayList<Button>();
            { // Close button
                Button closeButton = new Button(getActivity());
                closeButton.setText("Close");
                closeButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        cancel();
                    }
                });
                buttons.add(closeButton);
            }
            { // Back button
                backButton = new Button(getActivity());
                backButton.setText("Back");
                // Starts disabled. listDirectory enables it whenever backStack is non-empty.
                backButton.setEnabled(false);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        goBack();
                    }
                });
                buttons.add(backButton);
            }
            if (newFolderAvailable) { // New folder button
                Button newFolderButton = new Button(getActivity());
                newFolderButton.setText("New Folder");
                newFolderButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showNewFolderDialog();
                    }
                });
                buttons.add(newFolderButton);
            }
            if (pickFolder) { // Ok button
                Button okButton = new Button(getActivity());
                okButton.setText("Ok");
                okButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        pickCurrentFolder();
                    }
                });
                buttons.add(okButton);
            }
            {
                pathLabel = (TextView) result.findViewById(ViewIds.com_evsalia_filepicker_topLabel);
                pathLabel.setText(""); // empty at first (will be rewritten soon)
                LinearLayout linearLayoutForButtons = (LinearLayout) result.findViewById(ViewIds.com_evsalia_filepicker_linearLayoutForButtons);
                // create buttons and add them to layout
                float buttonWeight = linearLayoutForButtons.getWeightSum() / buttons.size();
                // Each button gets an equal share of the layout's weight sum; for example, a sum
                // of 1.0 over 4 buttons gives 0.25 each. A width of 0 lets the weight alone set
                // the width.
                for (Button button : buttons) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, WindowManager.LayoutParams.WRAP_CONTENT, buttonWeight);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    linearLayoutForButtons.addView(button, params);
                }
            }

            // History starts empty on every view creation. Only currentDir is restored from saved
            // state, so Back right after recreation cancels.
            backStack = new Stack();
            currentDir = startDir.getAbsoluteFile();

            // A saved directory is used only if it still exists and is a directory. Otherwise the
            // start directory is shown.
            if (savedInstanceState != null) {
                String savedPath = savedInstanceState.getString(KEY_CURRENTDIR);
                if (savedPath != null) {
                    File pathFromSaved = new File(savedPath);
                    if (pathFromSaved.exists() && pathFromSaved.isDirectory()) {
                        currentDir = pathFromSaved;
                    }
                }
            }
            listDirectory(currentDir);
        }
        return result;
    }

    /**
     * With no history, Back closes the picker through cancel().
     */
    public void goBack() {
        if (backStack.size() == 0) {
            cancel();
        } else {
            currentDir = (File) backStack.pop();
            listDirectory(currentDir);
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentDir is null when no view was created, and then nothing is saved.
        if (currentDir != null) {
            outState.putString(KEY_CURRENTDIR, currentDir.getAbsolutePath());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T makeObject(String className) throws ClassNotFoundException, IllegalAccessException, java.lang.InstantiationException {
        Class<?> fileClass = Class.forName(className);
        Object object = fileClass.newInstance();
        return (T) object;
    }

    private String getStringArgument(String key, String defaultValue) {
        // Requires arguments to be set, as build() does. A stored null counts as absent and yields
        // the default.
        String value = getArguments().getString(key);
        if (value != null) {
            return value;
        } else {
            return defaultValue;
        }
    }

    private boolean getBooleanArgument(String key, boolean defaultValue) {
        return getArguments().getBoolean(key, defaultValue);
    }

    /**
     * Show dialog in which user can create folder
     */
    final void showNewFolderDialog() {
        AlertDialog.Builder newFolderDialog = new AlertDialog.Builder(getActivity());
        newFolderDialog.setTitle("Create new folder");
        newFolderDialog.setMessage("Name:");
        final EditText newFolderNameEditText = new EditText(getActivity());
        newFolderDialog.setView(newFolderNameEditText);
        newFolderDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The name is used exactly as typed. createFolder reports a failure with a toast,
                // and Cancel does nothing.
                String value = newFolderNameEditText.getText().toString();
                createFolder(value);
            }
        });
        newFolderDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        newFolderDialog.show();
    }

    /**
     * Show toast to inform user what went wrong
     *
     * @param newFolderName name of new folder
     */
    private void showCreateFolderError(String newFolderName) {
        Toast.makeText(getActivity(), "You cannot create folder: `" + newFolderName + "` here.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Handle what happens when folder is created
     *
     * @param newFolder folder just created
     */
    private void onFolderCreated(File newFolder) {
        Toast.makeText(getActivity(), "Folder created.", Toast.LENGTH_SHORT).show();
        // Moves into the new folder without pushing the folder it was made in onto backStack.
        currentDir = newFolder;
        listDirectory(currentDir);
    }

    /**
     * List directory contents
     *
     * @param dir directory to list
     */
    private void listDirectory(File dir) {
        // take all files from directory
        File[] allFiles = dir.listFiles();

        // set text at top
        pathLabel.setText("Path: " + dir.getAbsolutePath());

        List<FileItem> directoriesList = new ArrayList<FileItem>();
        List<FileItem> filesList = new ArrayList<FileItem>();
        FileFilter filter = this.fileFilter;
        IconResolver iconResolver = this.iconResolver;
        try {

            // If listFiles() returned null, this loop throws and the catch leaves both lists
            // empty. An exception from the filter or icon resolver likewise stops the loop,
            // keeping the entries added so far.
            for (File file : allFiles) {
                if (!filter.accept(file)) {
                    continue;
                }

                FileItem newEntry;
                if (file.isDirectory()) {
                    newEntry = new FileItem(file.getName(), file.getAbsolutePath(), FileType.directory);
                    directoriesList.add(newEntry);
                } else {
                    newEntry = new FileItem(file.getName(), file.getAbsolutePath(), FileType.file);
                    filesList.add(newEntry);
                }

                if (iconResolver != null) {
                    newEntry.setIconResId(iconResolver.resolveIcon(file));
                }
            }

        } catch (Exception e) {
            // listFiles() returns null if dir cannot be listed
        }

        // Sorted by FileItem's own ordering before ".." is inserted, so ".." always stays first.
        Collections.sort(directoriesList);
        Collections.sort(filesList);

        // getParent() is null only at the filesystem root, where no ".." entry is shown.
        if (dir.getParent() != null) { // not root
            directoriesList.add(0, new FileItem("..", dir.getParent(), FileType.upperdir));
        }

        directoriesList.addAll(filesList); // sorted directories + sorted files

        backButton.setEnabled(backStack.size() > 0);

        // A new adapter is made for each listing. The click listener reads entryAdapter, so it
        // must match what the list shows.
        entryAdapter = new FileListAdapter(getActivity(), directoriesList);

        fileListView.setAdapter(entryAdapter);
    }
}
