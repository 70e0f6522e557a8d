/*
 * Encodes a required return code at tag 0, an optional new loginkey string at tag 1 and an
 * optional int interval at tag 2, matching the tags of SCRenewalLoginkey.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCSPRenewalLkey
        extends JceStruct {

    public int retCode = 0;

    public String newLoginkey = "";

    public int renewalTime = 0;

    public SCSPRenewalLkey() {
    }

    @Override
    public JceStruct newInit() {
        return new SCSPRenewalLkey();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        if (null != newLoginkey)
            stream.write(newLoginkey, 1);
        // Zero means unset here and is omitted; the optional read keeps the receiver's default for
        // tag 2.
        if (0 != renewalTime)
            stream.write(renewalTime, 2);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, true);
        newLoginkey = stream.readString(1, false);
        renewalTime = stream.read(renewalTime, 2, false);
    }
}
