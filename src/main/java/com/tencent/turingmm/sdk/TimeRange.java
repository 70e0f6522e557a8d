/*
 * Holds a level under tag 0, always written and read with the flag true, plus start and end times
 * under tags 1 and 2 that are written only when non-zero; ReportRequest nests one under tag 21.
 */
package com.tencent.turingmm.sdk;

public final class TimeRange extends RequestParams {
    public int level = 0;
    public long startTime = 0;
    public long endTime = 0;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.level, 0);
        if (this.startTime != 0) {
            os.write(this.startTime, 1);
        }
        if (this.endTime != 0) {
            os.write(this.endTime, 2);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.level = is.read(this.level, 0, true);
        this.startTime = is.read(this.startTime, 1, false);
        this.endTime = is.read(this.endTime, 2, false);
    }
}
