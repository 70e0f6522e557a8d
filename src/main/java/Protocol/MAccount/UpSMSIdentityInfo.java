/*
 * Pairs an imsi string at tag 0 with a long random value at tag 1. Both are written
 * unconditionally and read as required, so a stream missing either tag fails to decode.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 短信验证信息
 */
public final class UpSMSIdentityInfo extends JceStruct {

    public String imsi = "";

    /**
     * 随机串
     */
    public long rand = 0L;

    public UpSMSIdentityInfo() {
    }

    public JceStruct newInit() {
        return new UpSMSIdentityInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.imsi, 0);
        _os.write(this.rand, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.imsi = _is.readString(0, true);
        this.rand = _is.read(this.rand, 1, true);
    }

}
