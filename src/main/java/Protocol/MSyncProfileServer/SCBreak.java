/*
 * Carries a single continueSeqNo as required tag 0, written even when zero. Decoding a stream
 * without tag 0 fails.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCBreak extends JceStruct {
    public int continueSeqNo = 0;

    public SCBreak() {
        super();
    }

    public JceStruct newInit() {
        return new SCBreak();
    }

    public void readFrom(JceInputStream stream) {
        this.continueSeqNo = stream.read(this.continueSeqNo, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.continueSeqNo, 0);
    }
}
