/*
 * A timestamped group of LocationPoint lists keyed by integer, plus sensor settings, under tags 0
 * to 6. Tags 0 to 5 are always written and flags only when non-zero; only tags 0 and 1 are read
 * with the flag true.
 */
package com.tencent.turingmm.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SensorFrame extends RequestParams {
    public static Map<Integer, ArrayList<LocationPoint>> defaultFrames;
    public long timestamp = 0;
    public Map<Integer, ArrayList<LocationPoint>> framesByType = null;
    public int sensorType = 0;
    public int sampleCount = 0;
    public int rate = 0;
    public int interval = 0;
    public int flags = 0;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.timestamp, 0);
        os.write(this.framesByType, 1);
        os.write(this.sensorType, 2);
        os.write(this.sampleCount, 3);
        os.write(this.rate, 4);
        os.write(this.interval, 5);
        if (this.flags != 0) {
            os.write(this.flags, 6);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.timestamp = is.read(this.timestamp, 0, true);
        // The map template holds one entry, key 0 mapped to a one-element LocationPoint list, and
        // serves as readObject's template for tag 1; it is built once and shared by all instances.
        if (defaultFrames == null) {
            defaultFrames = new HashMap();
            Integer tmpInt = 0;
            ArrayList<LocationPoint> tmpValue = new ArrayList<>();
            LocationPoint tmpLocationPoint = new LocationPoint();
            tmpValue.add(tmpLocationPoint);
            defaultFrames.put(tmpInt, tmpValue);
        }
        this.framesByType = (Map) is.readObject(defaultFrames, 1, true);
        this.sensorType = is.read(this.sensorType, 2, false);
        this.sampleCount = is.read(this.sampleCount, 3, false);
        this.rate = is.read(this.rate, 4, false);
        this.interval = is.read(this.interval, 5, false);
        this.flags = is.read(this.flags, 6, false);
    }
}
