/*
 * Carries only a sequence number, required under tag 0. It is written even when zero, and a stream
 * without tag 0 fails to decode.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetCloudProfileData extends JceStruct {
    public int seqNo = 0;

    public CSGetCloudProfileData() {
        super();
    }

    public JceStruct newInit() {
        return new CSGetCloudProfileData();
    }

    public void readFrom(JceInputStream stream) {
        this.seqNo = stream.read(this.seqNo, 0, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.seqNo, 0);
    }
}
