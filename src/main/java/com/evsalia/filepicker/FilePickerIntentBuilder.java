/*
 * Assembles an Intent that targets FilePickerActivity and stores the options as extras; the filter
 * class is stored by its class name. show copies the builder's filter and listener into the static
 * FilePickerConfig, then hands the intent to an IntentConsumer. Setters return the builder so
 * calls can be chained.
 */
package com.evsalia.filepicker;

import android.content.Context;
import android.content.Intent;

import java.io.FileFilter;

public class FilePickerIntentBuilder {

    private final Intent intent;
    private final Context context;

    public FilePickerIntentBuilder(Context context) {
        this.context = context;
        intent = new Intent(context, FilePickerActivity.class);
    }

    private void putClassExtra(String key, Class clazz) {
        // A null class removes the extra rather than storing a null name, so a later call can
        // clear an earlier choice.
        if (clazz == null) {
            intent.removeExtra(key);
        } else {
            intent.putExtra(key, clazz.getName());
        }
    }

    public Intent getIntent() {
        return intent;
    }

    public FilePickerIntentBuilder setFileFilterClass(Class clazz) {
        putClassExtra("com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_FILE_FILTER_CLASS", clazz);
        return this;
    }

    public FilePickerIntentBuilder setPickFolder(boolean pickFolder) {
        intent.putExtra("com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_PICK_FOLDER", pickFolder);
        return this;
    }

    public FilePickerIntentBuilder setNewFolderAvailable(boolean newFolderAvailable) {
        intent.putExtra("com.evsalia.filepicker.FilePickerActivity.EXTRA_BOOLEAN_NEW_FOLDER_AVAILABLE", newFolderAvailable);
        return this;
    }

    public void show(IntentConsumer intentConsumer) {
        // Config is written before the consumer receives the intent, so FilePickerConfig already
        // holds these values when the intent is acted on.
        applyConfig();
        intentConsumer.onIntentReady(getIntent());
    }

    protected void applyConfig() {
        // Holding FilePickerConfig.lock makes the two setters one step for any other code that
        // takes the same lock. On their own, each setter synchronizes only on the class.
        synchronized (FilePickerConfig.lock) {
            FilePickerConfig.setFileFilter(fileFilter);
            FilePickerConfig.setListener(listener);
        }
    }

    private FileFilter fileFilter;
    private FilePickerListener listener;

}
