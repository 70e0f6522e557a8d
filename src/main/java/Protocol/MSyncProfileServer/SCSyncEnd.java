/*
 * Carries a single anchor string as required tag 0. writeTo emits it with no null check, and
 * readFrom fails on a stream that lacks tag 0.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCSyncEnd extends JceStruct {
    public String anchor = "";

    public SCSyncEnd() {
        super();
    }

    public JceStruct newInit() {
        return new SCSyncEnd();
    }

    public void readFrom(JceInputStream stream) {
        this.anchor = stream.readString(0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.anchor, 0);
    }
}
