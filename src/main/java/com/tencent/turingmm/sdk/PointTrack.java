/*
 * Serializable touch track holding a start time, a duration and a list of Point2 samples under
 * tags 0, 1 and 2. All three are written unconditionally and read as required.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;

public final class PointTrack extends RequestParams {
  public long startTime;
  public int duration;
  public ArrayList<Point2> points;

  public PointTrack() {
      this.startTime = 0L;

      this.duration = 0;

      this.points = null;
  }

  @Override
  public void write(WireWriter paramWireWriter) {
    paramWireWriter.write(this.startTime, 0);
    paramWireWriter.write(this.duration, 1);
    paramWireWriter.write(this.points, 2);
  }

  @Override
  public void read(WireReader paramWireReader) {
    this.startTime = paramWireReader.read(this.startTime, 0, true);
    this.duration = paramWireReader.read(this.duration, 1, true);
    // The static one-element list is built on the first read and passed to readList again on every
    // later read.
    if (cache_points == null) {
      cache_points = new ArrayList();
      Point2 localPoint2 = new Point2();
      cache_points.add(localPoint2);
    }
    this.points = paramWireReader.readList(cache_points, 2, true);
  }

  /**
   * Shared by every PointTrack; once filled in read, this class does not change it.
   */
  public static ArrayList<Point2> cache_points;
}
