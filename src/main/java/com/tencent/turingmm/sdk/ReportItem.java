/*
 * One reported batch: a batchId, a list of SensorFrame samples, scene and action codes,
 * coordinates and a list of PointTrack entries under tags 0 to 6. DataCache.loadRecords builds
 * these from cached files. Tags 0 and 1 are always written and read with the flag true; the rest
 * are written only when non-zero or non-null and read with false.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;

public final class ReportItem extends RequestParams {
    public static ArrayList<SensorFrame> defaultSamples;
    public static ArrayList<PointTrack> defaultEntries;
    public long batchId = 0;
    public ArrayList<SensorFrame> samples = null;
    public int sceneId = 0;
    public int action = 0;
    public double latitude = 0.0d;
    public double longitude = 0.0d;
    public ArrayList<PointTrack> entries = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.batchId, 0);
        os.write(this.samples, 1);
        if (this.sceneId != 0) {
            os.write(this.sceneId, 2);
        }
        if (this.action != 0) {
            os.write(this.action, 3);
        }
        if (this.latitude != 0.0d) {
            os.write(this.latitude, 4);
        }
        if (this.longitude != 0.0d) {
            os.write(this.longitude, 5);
        }
        if (this.entries != null) {
            os.write(this.entries, 6);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.batchId = is.read(this.batchId, 0, true);
        // Both template lists are created on the first read, each holding one default element, and
        // are shared across instances.
        if (defaultSamples == null) {
            defaultSamples = new ArrayList<>();
            SensorFrame tmpSensorFrame = new SensorFrame();
            defaultSamples.add(tmpSensorFrame);
        }
        this.samples = (ArrayList) is.readObject(defaultSamples, 1, true);
        this.sceneId = is.read(this.sceneId, 2, false);
        this.action = is.read(this.action, 3, false);
        this.latitude = is.read(this.latitude, 4, false);
        this.longitude = is.read(this.longitude, 5, false);
        if (defaultEntries == null) {
            defaultEntries = new ArrayList<>();
            PointTrack tmpPointTrack = new PointTrack();
            defaultEntries.add(tmpPointTrack);
        }
        this.entries = (ArrayList) is.readObject(defaultEntries, 6, false);
    }
}
