/*
 * Holds a code, a time and a scene id under tags 0 to 2, always written and read with the flag
 * true; RecordBatch holds a list of these.
 */
package com.tencent.turingmm.sdk;

public final class TimedRecord extends RequestParams {
    public int code = 0;
    public long time = 0;
    public int sceneId = 0;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.code, 0);
        os.write(this.time, 1);
        os.write(this.sceneId, 2);
    }

    @Override
    public void readFrom(WireReader is) {
        this.code = is.read(this.code, 0, true);
        this.time = is.read(this.time, 1, true);
        this.sceneId = is.read(this.sceneId, 2, true);
    }
}
