/*
 * Pairs an integer type (tag 0, always written) with an optional EventRecord (tag 1, written only
 * when non-null); readFrom creates one shared EventRecord template for tag 1 on first use.
 */
package com.tencent.turingmm.sdk;

public final class EventWrapper extends RequestParams {
    public static EventRecord defaultDetail;
    public int type = 0;
    public EventRecord detail = null;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.type, 0);
        if (this.detail != null) {
            os.write(this.detail, 1);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.type = is.read(this.type, 0, true);
        if (defaultDetail == null) {
            defaultDetail = new EventRecord();
        }
        this.detail = (EventRecord) is.read(defaultDetail, 1, false);
    }
}
