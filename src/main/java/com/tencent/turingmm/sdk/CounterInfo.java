/*
 * Holds five integer counters under tags 0 to 4 in declaration order. writeTo always writes all
 * five and readFrom reads each with the flag true, so both sides must keep the same tag numbers.
 */
package com.tencent.turingmm.sdk;

public final class CounterInfo extends RequestParams {
    public int typeCount = 0;
    public int errorCount = 0;
    public int successCount = 0;
    public int timeoutCount = 0;
    public int retryCount = 0;

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.typeCount, 0);
        os.write(this.errorCount, 1);
        os.write(this.successCount, 2);
        os.write(this.timeoutCount, 3);
        os.write(this.retryCount, 4);
    }

    @Override
    public void readFrom(WireReader is) {
        this.typeCount = is.read(this.typeCount, 0, true);
        this.errorCount = is.read(this.errorCount, 1, true);
        this.successCount = is.read(this.successCount, 2, true);
        this.timeoutCount = is.read(this.timeoutCount, 3, true);
        this.retryCount = is.read(this.retryCount, 4, true);
    }
}
