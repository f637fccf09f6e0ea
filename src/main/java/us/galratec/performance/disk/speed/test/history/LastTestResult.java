/*
 * Speed result of the most recent test, paired with the path it tested.
 */
package us.galratec.performance.disk.speed.test.history;

public class LastTestResult extends SpeedResult {
  public final String path;

  public LastTestResult(String path, float readSpeed, float writeSpeed) {
    super(readSpeed, writeSpeed);
    this.path = path;
  }
}
