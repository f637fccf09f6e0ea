/*
 * Single shared access point to the speed test history, turning stored values into result objects
 * or null. One instance is created lazily and reused, and it keeps only the application context
 * rather than the caller's context.
 */
package us.galratec.performance.disk.speed.test.history;

import android.content.Context;

public class SpeedTestRepository {

  // For thread safety's sake
  private static final Object lock = new Object();

  private static SpeedTestRepository instance = null;

  private final HistoryPreferences history;

  private SpeedTestRepository(Context appContext) {
    history = new HistoryPreferences(appContext);
  }

  public static SpeedTestRepository getInstance(Context context) {
    if (instance == null) {
      synchronized (lock) {
        // Checks again once locked in case it was created during lock wait
        if (instance == null) {
          instance = new SpeedTestRepository(context.getApplicationContext());
        }
      }
    }
    return instance;
  }

  public LastTestResult getLastResult() {
    String path = history.getLastTestPath();
    Float read = history.getLastTestRead();
    Float write = history.getLastTestWrite();
    // A result is built only when the path and both speeds are stored; any missing value gives
    // null rather than a partial record.
    if (path == null || read == null || write == null) {
      return null;
    }
    return new LastTestResult(path, read, write);
  }

  public SpeedResult getLocationResult(StorageLocation location) {
    Float read = history.getKnownPlaceRead(location.getName());
    Float write = history.getKnownPlaceWrite(location.getName());
    // Both speeds must be stored under the location's name, otherwise null is returned.
    if (read == null || write == null) {
      return null;
    }
    return new SpeedResult(read, write);
  }

  public void saveLastResult(String path, float readSpeed, float writeSpeed) {
    history.saveLastTest(path, readSpeed, writeSpeed);
  }

  public void saveLocationResult(StorageLocation location, float read, float write) {
    history.saveKnownPlace(location.getName(), read, write);
  }
}
