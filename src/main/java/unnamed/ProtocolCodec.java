package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Encodes protocol structs to bytes and back (JCE).
 */
public final class ProtocolCodec {

    private ProtocolCodec() {
    }

    public static byte[] encode(JceStruct struct) {
        if (struct == null) {
            return null;
        }
        JceOutputStream out = new JceOutputStream();
        struct.writeTo(out);
        return out.toByteArray();
    }

    /**
     * Reads bytes into the given struct and returns it, or null when the bytes are empty or do
     * not decode. With copy the struct is first replaced by a fresh instance of its class.
     */
    @SuppressWarnings("unchecked")
    public static <T extends JceStruct> T decode(byte[] data, T struct, boolean copy) {
        if (data == null || data.length == 0 || struct == null) {
            return null;
        }
        try {
            T target = struct;
            if (copy) {
                JceStruct fresh = struct.newInit();
                target = fresh != null ? (T) fresh : (T) struct.getClass().getDeclaredConstructor().newInstance();
            }
            JceInputStream in = new JceInputStream(data);
            target.readFrom(in);
            return target;
        } catch (Exception e) {
            return null;
        }
    }
}
