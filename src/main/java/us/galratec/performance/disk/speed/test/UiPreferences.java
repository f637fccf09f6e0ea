/*
 * Stores MainActivity's UI settings in a PreferenceStore named UiPreferencesManager: the last
 * custom test path and whether the unknown-RAM notice was acknowledged.
 */
package us.galratec.performance.disk.speed.test;

import android.content.Context;
import android.os.Environment;

import com.evsalia.preferences.PreferenceStore;

class UiPreferences extends PreferenceStore {
    public UiPreferences(Context context) {
        super(context, "UiPreferencesManager");
    }

    public void setLastCustomPath(String path) {
        putString("P_LAST_CUSTOM_PATH", path);
    }

    public void setNotifiedInaccessible(boolean value) {
        putBoolean("P_NOTIFIED_INACCESSIBLE_TOTAL_RAM_SIZE", value);
    }

    public boolean isNotifiedInaccessible() {
        return getBoolean("P_NOTIFIED_INACCESSIBLE_TOTAL_RAM_SIZE", false);
    }

    /**
     * With no saved path, the default is the primary external storage root, or '/' if reading it
     * throws.
     */
    public String getLastCustomPath() {
        String path = "/";
        try {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        } catch (Throwable t) {
            //Ignored
        }
        return getString("P_LAST_CUSTOM_PATH", path);
    }
}
