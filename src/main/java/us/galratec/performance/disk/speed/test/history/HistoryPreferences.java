/*
 * Persists speed test history in preferences: one last-test record of path plus read and write
 * speeds, and a read/write pair per named location. Float readers return null when a key was never
 * written, so callers can tell a missing result from a stored zero.
 */
package us.galratec.performance.disk.speed.test.history;

import android.content.Context;
import android.content.SharedPreferences;

import com.evsalia.preferences.PreferenceStore;

class HistoryPreferences extends PreferenceStore {

  public HistoryPreferences(Context context) {
    super(context, "HistoryPreferencesManager");
  }

  public String getLastTestPath() {
    return getString("P_LAST_TEST_PATH", null);
  }

  public Float getLastTestRead() {
    // contains is checked first because getFloat would yield the 0f default for a missing key,
    // which looks the same as a real zero.
    if (prefs.contains("P_LAST_TEST_RESULT_READ")) {
      return prefs.getFloat("P_LAST_TEST_RESULT_READ", 0f);
    }
    return null;
  }

  public Float getLastTestWrite() {
    if (prefs.contains("P_LAST_TEST_RESULT_WRITE")) {
      return prefs.getFloat("P_LAST_TEST_RESULT_WRITE", 0f);
    }
    return null;
  }

  public void saveLastTest(String path, float readSpeed, float writeSpeed) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("P_LAST_TEST_PATH", path);
    editor.putFloat("P_LAST_TEST_RESULT_READ", readSpeed);
    editor.putFloat("P_LAST_TEST_RESULT_WRITE", writeSpeed);
    // All three values go through one editor, so they are committed together.
    editor.commit();
  }

  public void saveKnownPlace(String location, float readSpeed, float writeSpeed) {
    SharedPreferences.Editor editor = prefs.edit();
    // Keys append the location name, so the name "Internal" gives KNOWN_PLACE_READ_Internal and
    // KNOWN_PLACE_WRITE_Internal.
    editor.putFloat("KNOWN_PLACE_READ_" + location, readSpeed);
    editor.putFloat("KNOWN_PLACE_WRITE_" + location, writeSpeed);
    editor.commit();
  }

  public Float getKnownPlaceRead(String location) {
    return readFloat("KNOWN_PLACE_READ_" + location);
  }

  public Float getKnownPlaceWrite(String location) {
    return readFloat("KNOWN_PLACE_WRITE_" + location);
  }

  private Float readFloat(String key) {
    if (prefs.contains(key)) {
      return prefs.getFloat(key, 0f);
    }
    return null;
  }
}
