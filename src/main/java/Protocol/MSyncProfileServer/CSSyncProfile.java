/*
 * Bundles a required Header under tag 0 with an optional byte-array payload under tag 1. The
 * static Header and the one-byte array are samples that readFrom passes so the stream knows which
 * types to decode. writeTo writes the header every time and the payload only when it is non-null.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSyncProfile extends JceStruct {
    static byte[] cache_data;
    static Header cache_header;
    public byte[] data = null;
    public Header header = null;

    static {
        CSSyncProfile.cache_header = new Header();
        byte[] dataTemplate = new byte[1];
        dataTemplate[0] = 0;
        CSSyncProfile.cache_data = dataTemplate;
    }

    public CSSyncProfile() {
        super();
    }

    public JceStruct newInit() {
        return new CSSyncProfile();
    }

    public void readFrom(JceInputStream stream) {
        this.header = (Header)stream.read(CSSyncProfile.cache_header, 0, true);
        this.data = stream.read(CSSyncProfile.cache_data, 1, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.header, 0);
        if(this.data != null) {
            stream.write(this.data, 1);
        }
    }
}
