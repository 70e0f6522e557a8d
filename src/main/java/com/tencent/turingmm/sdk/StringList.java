package com.tencent.turingmm.sdk;

import java.util.ArrayList;

/**
 * 自定义类型序列化反序列化
 */
public final class StringList extends RequestParams {
    /**
     * Tag 0, read as required.
     */
    public int version;
    public ArrayList<String> values;

    public StringList() {
        this.version = 0;

        this.values = null;
    }

    @Override
    public void write(WireWriter paramWireWriter) {
        // values is written under tag 1 only when non-null, and read treats tag 1 as optional.
        paramWireWriter.write(this.version, 0);
        if (this.values != null)
            paramWireWriter.write(this.values, 1);
    }

    @Override
    public void read(WireReader paramWireReader) {
        this.version = paramWireReader.read(this.version, 0, true);
        // cache_values is a static one-element list holding an empty string. It is created on the
        // first read and passed to readList on every read after that.
        if (cache_values == null) {
            cache_values = new ArrayList();
            String str = "";
            cache_values.add(str);
        }
        this.values = paramWireReader.readList(cache_values, 1, false);
    }

    public static ArrayList<String> cache_values;
}
