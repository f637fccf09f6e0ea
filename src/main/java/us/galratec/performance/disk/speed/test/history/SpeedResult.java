/*
 * Immutable pair of read and write speeds, as stored in the test history.
 */
package us.galratec.performance.disk.speed.test.history;

public class SpeedResult {
  public final float readSpeed;
  public final float writeSpeed;

  public SpeedResult(float readSpeed, float writeSpeed) {
    this.readSpeed = readSpeed;
    this.writeSpeed = writeSpeed;
  }
}
