/*
 * Stores the last used directory path in a private SharedPreferences file so it can be read back
 * later. The picker fragment saves its current directory here when it finishes with a result.
 */
package com.evsalia.filepicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;

class LastDirectoryStore {
    private static final String TAG = LastDirectoryStore.class.getSimpleName();
    private SharedPreferences preferences;

    public LastDirectoryStore(Context context) {
        preferences = context.getSharedPreferences("com.evsalia.filepicker", Context.MODE_PRIVATE);
    }

    public File getLastDirectory() {
        String lastdir = preferences.getString("lastdir", null);
        // A null return means nothing has been saved yet; the path is not checked for existence.
        return lastdir != null ? new File(lastdir) : null;
    }

    public void saveLastDirectory(File currentDir) {
        // A null directory is ignored and leaves any earlier saved path in place.
        if (currentDir != null) {
            Log.d(TAG, "setting last directory: " + currentDir.getAbsolutePath());
            // save current directory if not null
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("lastdir", currentDir.getAbsolutePath());
            // commit() writes synchronously on the calling thread.
            editor.commit();
        }
    }
}
