/*
 * Holds process-wide picker settings in static fields: a listener, a file filter, two flags and a
 * start directory. Its synchronized accessors lock on the class. The public lock object is a
 * separate monitor, which FilePickerIntentBuilder holds around its pair of setter calls. The start
 * directory is rootDirectory when that is non-null. Otherwise it is the last saved directory, and
 * failing that the default storage directory.
 */
package com.evsalia.filepicker;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;

public class FilePickerConfig {

	public static Object lock = new Object();

	private static FilePickerListener listener = null;
	private static FileFilter fileFilter = null;
	private static boolean pickFolder = false;
	private static boolean newFolderAvailable = false;

	private static File rootDirectory = null;

	public static synchronized FilePickerListener getListener() {
		return listener;
	}

	static synchronized File getRootDirectory(Context context) {
		return rootDirectory == null ? resolveRootDirectory(context) : rootDirectory;
	}
	
	public static synchronized void setFileFilter(FileFilter filter) {
		fileFilter = filter;
	}
	
	public static synchronized void setListener(FilePickerListener listener) {
		FilePickerConfig.listener = listener;
	}

	public static File getStorageDirectory(Context context) {
		return defaultStorageDirectory(context);
	}

	public static synchronized FileFilter getFileFilter() {
		return fileFilter;
	}

	/**
	 * When the store holds no last directory, the default is saved, so later calls find it in the
	 * store. For example, on the first run with storage mounted the store is empty, so the
	 * external storage root is chosen and saved.
	 */
	private static File resolveRootDirectory(Context context) {
		LastDirectoryStore lastDirectoryStore = new LastDirectoryStore(context);
		File lastDirectory = lastDirectoryStore.getLastDirectory();
		if (lastDirectory == null) {
			lastDirectory = defaultStorageDirectory(context);
			lastDirectoryStore.saveLastDirectory(lastDirectory);
		}
        return lastDirectory;
	}

	public static synchronized boolean isPickFolder() {
		return pickFolder;
	}

	/**
	 * Falls back to the app's private files directory whenever external storage is not reported as
	 * mounted.
	 */
	private static File defaultStorageDirectory(Context context) {
		if (isExternalStorageMounted()) {
			return Environment.getExternalStorageDirectory();
		} else {
	        return context.getFilesDir();
		}
	}

	public static synchronized boolean isNewFolderAvailable() {
		return newFolderAvailable;
	}

	private static FileFilter defaultFilter = new AcceptAllFileFilter();
	
	public static synchronized FileFilter getDefaultFilter() {
		return defaultFilter;
	}

	private static boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts. A read-only mount reports MEDIA_MOUNTED_READ_ONLY and
		// therefore takes the internal path.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
}
