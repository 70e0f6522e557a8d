/*
 * Serializes cmd, sessionId and profileId as required tags 0, 1 and 2, and is nested inside
 * CSSyncProfile and SCSyncProfile. Every field is written with no zero or null check, and decoding
 * fails if any of the three tags is missing.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class Header extends JceStruct {
    public int cmd = 0;
    public int profileId = 0;
    public String sessionId = "";

    public Header() {
        super();
    }

    public JceStruct newInit() {
        return new Header();
    }

    public void readFrom(JceInputStream stream) {
        this.cmd = stream.read(this.cmd, 0, true);
        this.sessionId = stream.readString(1, true);
        this.profileId = stream.read(this.profileId, 2, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.cmd, 0);
        stream.write(this.sessionId, 1);
        stream.write(this.profileId, 2);
    }
}
