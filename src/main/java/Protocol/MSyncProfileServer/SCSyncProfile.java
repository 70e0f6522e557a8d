/*
 * Has the same layout as CSSyncProfile: a required Header under tag 0 and an optional byte array
 * under tag 1. The static Header and the one-byte array are type samples for readFrom. writeTo
 * always writes the header, and writes the payload only when it is non-null.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCSyncProfile extends JceStruct {
    static byte[] cache_data;
    static Header cache_header;
    public byte[] data = null;
    public Header header = null;

    static {
        SCSyncProfile.cache_header = new Header();
        byte[] dataTemplate = new byte[1];
        dataTemplate[0] = 0;
        SCSyncProfile.cache_data = dataTemplate;
    }

    public SCSyncProfile() {
        super();
    }

    public JceStruct newInit() {
        return new SCSyncProfile();
    }

    public void readFrom(JceInputStream stream) {
        this.header = (Header)stream.read(SCSyncProfile.cache_header, 0, true);
        this.data = stream.read(SCSyncProfile.cache_data, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.header, 0);
        if(this.data != null) {
            stream.write(this.data, 1);
        }
    }
}
