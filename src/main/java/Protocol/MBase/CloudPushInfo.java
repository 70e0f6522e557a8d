/*
 * Holds two long counters, taskNo at tag 0 and seqNo at tag 1. Each is written only when non-zero
 * and read as optional, so a zero survives a round trip on a fresh instance.
 */
package Protocol.MBase;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CloudPushInfo extends JceStruct {

    public long taskNo = 0L;
    public long seqNo = 0L;

    public CloudPushInfo() {
    }

    public JceStruct newInit() {
        return new CloudPushInfo();
    }

    public void writeTo(JceOutputStream _os) {
        if (this.taskNo != 0L) {
            _os.write(this.taskNo, 0);
        }

        if (this.seqNo != 0L) {
            _os.write(this.seqNo, 1);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.taskNo = _is.read(this.taskNo, 0, false);
        this.seqNo = _is.read(this.seqNo, 1, false);
    }

}
