/*
 * Carries a qq string at tag 0 and tgtA2 at tag 1 as a JCE struct, encoded by writeTo and decoded
 * by readFrom with matching tags.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * QQ身份信息
 */
public final class QQIdentityInfo
        extends JceStruct {

    public String qq = "";

    public String tgtA2 = "";

    @Override
    public JceStruct newInit() {
        return new QQIdentityInfo();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(qq, 0);
        // A null tgtA2 is left out of the stream, which the optional read of tag 1 tolerates.
        if (null != tgtA2)
            stream.write(tgtA2, 1);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        qq = stream.readString(0, true);
        tgtA2 = stream.readString(1, false);
    }
}
