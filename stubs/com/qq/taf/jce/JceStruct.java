// Stand-in for the TAF/JCE serialization library (not served here): base class of the tagged-binary model structs.
package com.qq.taf.jce;

import java.io.Serializable;

public abstract class JceStruct implements Serializable {

    /** Writes this struct's fields, each under its tag, into the stream. */
    public abstract void writeTo(JceOutputStream os);

    /** Reads this struct's fields back from the stream. */
    public abstract void readFrom(JceInputStream is);

    /** A fresh empty instance of the same kind; structs that don't override it are made by reflection. */
    public JceStruct newInit() {
        return null;
    }

    /** Serializes this struct alone (its fields at top level). */
    public byte[] toByteArray() {
        JceOutputStream os = new JceOutputStream();
        writeTo(os);
        return os.toByteArray();
    }
}
