/*
 * Carries a single required ret code under tag 0. It is always written, even when zero, and
 * decoding fails if tag 0 is absent.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCResp extends JceStruct {
    public int ret = 0;

    public SCResp() {
        super();
    }

    public JceStruct newInit() {
        return new SCResp();
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
    }
}
