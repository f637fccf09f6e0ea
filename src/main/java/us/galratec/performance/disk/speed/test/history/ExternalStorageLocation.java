/*
 * Storage location that resolves to the app-specific external files directory of the given
 * context.
 */
package us.galratec.performance.disk.speed.test.history;

import android.content.Context;

import java.io.File;

class ExternalStorageLocation extends StorageLocation {
  ExternalStorageLocation(String name) {
    super(name);
  }

  @Override
  public File getDirectory(Context context) {
    return context.getExternalFilesDir(null);
  }
}
