/*
 * Carries two string fields as a JCE struct, hid under tag 0 and sessionKey under tag 1; writeTo
 * and readFrom must keep these tag numbers in step so a round trip restores both.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * QQ的首次登陆秘钥信息
 */
public final class QKeyInfo
        extends JceStruct {

    public String hid = "";                    // H域的数据
    public String sessionKey = "";            // session key;

    @Override
    public JceStruct newInit() {
        return new QKeyInfo();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(hid, 0);
        if (null != sessionKey)
            stream.write(sessionKey, 1);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        // Tag 0 is read as required, so a stream lacking it fails to decode, while tag 1 may be
        // absent.
        hid = stream.readString(0, true);
        sessionKey = stream.readString(1, false);
    }
}
