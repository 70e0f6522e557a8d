/*
 * Carries one keyed value: valueType and keyId are required, and the value itself goes in optional
 * typed slots for int, long, string, bytes, boolean and short, next to an optional opType. Tags 0
 * to 8 run in the same order for reading and writing. readFrom and writeTo handle every slot
 * whatever valueType holds, so the code never picks a slot.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KVProfile extends JceStruct {
    static byte[] cache_vectorByteValue;
    public boolean boolValue = false;
    public String keyId = "";
    public int intValue = 0;
    public long longValue = 0;
    public int opType = 0;
    public short shortValue = 0;
    public String stringValue = "";
    public byte[] vectorByteValue = null;
    public int valueType = 0;

    static {
        // One-byte sample so that tag 5 decodes as a byte array.
        KVProfile.cache_vectorByteValue = new byte[1];
        KVProfile.cache_vectorByteValue[0] = 0;
    }

    public KVProfile() {
        super();
    }

    public JceStruct newInit() {
        return new KVProfile();
    }

    public void readFrom(JceInputStream stream) {
        this.valueType = stream.read(this.valueType, 0, true);
        this.keyId = stream.readString(1, true);
        this.intValue = stream.read(this.intValue, 2, false);
        this.longValue = stream.read(this.longValue, 3, false);
        this.stringValue = stream.readString(4, false);
        this.vectorByteValue = stream.read(KVProfile.cache_vectorByteValue, 5, false);
        this.boolValue = stream.read(this.boolValue, 6, false);
        this.shortValue = stream.read(this.shortValue, 7, false);
        this.opType = stream.read(this.opType, 8, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.valueType, 0);
        stream.write(this.keyId, 1);
        // Numeric slots equal to zero are dropped. Writing intValue 0 and reading it into a fresh
        // object gives 0 again, but reading it into a reused object keeps that object's previous
        // value.
        if(this.intValue != 0) {
            stream.write(this.intValue, 2);
        }

        if(this.longValue != 0) {
            stream.write(this.longValue, 3);
        }

        if(this.stringValue != null) {
            stream.write(this.stringValue, 4);
        }

        if(this.vectorByteValue != null) {
            stream.write(this.vectorByteValue, 5);
        }

        // boolValue is always written, even when false, unlike the other optional slots.
        stream.write(this.boolValue, 6);
        if(this.shortValue != 0) {
            stream.write(this.shortValue, 7);
        }

        if(this.opType != 0) {
            stream.write(this.opType, 8);
        }
    }
}
