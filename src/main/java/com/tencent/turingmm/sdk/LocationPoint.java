/*
 * Holds a frame id and three float coordinates under tags 0 to 3, all always written and all read
 * with the flag true; SensorFrame groups these in lists keyed by an integer.
 */
package com.tencent.turingmm.sdk;

public final class LocationPoint extends RequestParams {
    public long frameId = 0;
    public float x = 0.0f;
    public float y = 0.0f;
    public float z = 0.0f;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.frameId, 0);
        os.write(this.x, 1);
        os.write(this.y, 2);
        os.write(this.z, 3);
    }

    @Override
    public void readFrom(WireReader is) {
        this.frameId = is.read(this.frameId, 0, true);
        this.x = is.read(this.x, 1, true);
        this.y = is.read(this.y, 2, true);
        this.z = is.read(this.z, 3, true);
    }
}
