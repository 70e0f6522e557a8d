/*
 * Holds a single optional flag under tag 0, written only when non-zero and read with the flag
 * false.
 */
package com.tencent.turingmm.sdk;

public final class ExtraInfo extends RequestParams {
    public int flag = 0;

    @Override
    public void writeTo(WireWriter os) {
        if (this.flag != 0) {
            os.write(this.flag, 0);
        }
    }

    @Override
    public void readFrom(WireReader is) {
        this.flag = is.read(this.flag, 0, false);
    }
}
