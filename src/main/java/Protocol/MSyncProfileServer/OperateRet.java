/*
 * Records the result of one operation: a required opRet under tag 0, plus an optional keyId and
 * guid under tags 1 and 2. writeTo skips keyId when it is null and guid when it is zero. Lists of
 * these are carried by CSCloudProfileDataRet and SCProfileDataRet.
 */
package Protocol.MSyncProfileServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OperateRet extends JceStruct {
    public int guid = 0;
    public String keyId = "";
    public int opRet = 0;

    public OperateRet() {
        super();
    }

    public JceStruct newInit() {
        return new OperateRet();
    }

    public void readFrom(JceInputStream stream) {
        this.opRet = stream.read(this.opRet, 0, true);
        this.keyId = stream.readString(1, false);
        this.guid = stream.read(this.guid, 2, false);
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.opRet, 0);
        if(this.keyId != null) {
            stream.write(this.keyId, 1);
        }

        if(this.guid != 0) {
            stream.write(this.guid, 2);
        }
    }
}
