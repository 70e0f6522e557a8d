/*
 * Serializes a required return code at tag 0, an optional new loginkey string at tag 1 and an
 * optional int interval at tag 2 as a JCE struct.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCRenewalLoginkey
        extends JceStruct {

    public int retCode = 0;        // 0:成功，255:其他

    public String newLoginkey = "";            // 无密码登录时，换取的新loginkey

    public int renewalTime = 0;            // loginKey 续期的时间间隔, 单位: s

    /**
     * 默认构造
     */
    public SCRenewalLoginkey() {
    }

    @Override
    public JceStruct newInit() {
        return new SCRenewalLoginkey();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        // Null strings and a zero interval are omitted, so readers fall back on their defaults for
        // tags 1 and 2.
        if (null != newLoginkey)
            stream.write(newLoginkey, 1);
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
