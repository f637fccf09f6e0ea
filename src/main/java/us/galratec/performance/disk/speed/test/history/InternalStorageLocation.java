/*
 * Storage location that resolves to the app's private internal files directory, taken from the
 * given context.
 */
package us.galratec.performance.disk.speed.test.history;

import android.content.Context;

import java.io.File;

class InternalStorageLocation extends StorageLocation {
  InternalStorageLocation(String name) {
    super(name);
  }

  @Override
  public File getDirectory(Context context) {
    return context.getFilesDir();
  }
}
