/*
 * Holds a string key and value under tags 0 and 1, both always written and both read with the flag
 * true.
 */
package com.tencent.turingmm.sdk;

public final class NamedValue extends RequestParams {
    public String key = "";
    public String value = "";

    @Override
    public void writeTo(WireWriter os) {
        os.write(this.key, 0);
        os.write(this.value, 1);
    }

    @Override
    public void readFrom(WireReader is) {
        this.key = is.readString(0, true);
        this.value = is.readString(1, true);
    }
}
