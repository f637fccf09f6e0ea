/*
 * Named storage place whose directory is resolved per context by a subclass; the name keys its
 * stored results, and it can build a test for itself.
 */
package us.galratec.performance.disk.speed.test.history;

import android.content.Context;

import java.io.File;

public abstract class StorageLocation {
  public static final StorageLocation INTERNAL = new InternalStorageLocation("Internal");
  public static final StorageLocation EXTERNAL = new ExternalStorageLocation("External");

  private final String name;

  protected StorageLocation(String name) {
    this.name = name;
  }

  public abstract File getDirectory(Context context);

  public String getName() {
    return name;
  }

  public LocationTest createTest(Context context, long size) {
    return new LocationTest(this, context, size);
  }
}
