/*
 * Pairs a ret code with a profileId, both required under tags 0 and 1 and both always written,
 * even when zero. A stream missing either tag fails to decode. RemindPushRet carries lists of
 * these.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class RemindPushItem extends JceStruct {
    public int profileId = 0;
    public int ret = 0;

    public RemindPushItem() {
        super();
    }

    public JceStruct newInit() {
        return new RemindPushItem();
    }

    public void readFrom(JceInputStream stream) {
        this.ret = stream.read(this.ret, 0, true);
        this.profileId = stream.read(this.profileId, 1, true);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.ret, 0);
        stream.write(this.profileId, 1);
    }
}
