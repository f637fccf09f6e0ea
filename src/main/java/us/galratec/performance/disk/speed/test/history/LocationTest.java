/*
 * Test configuration for a storage location, passing its context-resolved directory and the size
 * to TestConfig and keeping the location.
 */
package us.galratec.performance.disk.speed.test.history;

import android.content.Context;

import us.galratec.performance.disk.speed.test.benchmark.TestConfig;

public class LocationTest extends TestConfig {

  public final StorageLocation location;

  public LocationTest(StorageLocation location, Context ctx, long size) {
    super(location.getDirectory(ctx), size);
    this.location = location;
  }
}
