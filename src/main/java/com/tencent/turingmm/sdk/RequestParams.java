package com.tencent.turingmm.sdk;

/**
 * Base of every structure the SDK puts on the wire. A subclass writes its fields with tags in
 * ascending order and reads them back with the same tags. Subclasses override either the pair
 * writeTo/readFrom or the pair write/read; each pair falls back to the other.
 */
public abstract class RequestParams {

    public void writeTo(WireWriter os) {
        write(os);
    }

    public void readFrom(WireReader is) {
        read(is);
    }

    public void write(WireWriter os) {
    }

    public void read(WireReader is) {
    }

    /** The fields of this structure, tagged, without a surrounding struct head. */
    public byte[] toByteArray() {
        WireWriter os = new WireWriter();
        writeTo(os);
        return os.toByteArray();
    }
}
