/*
 * Pairs a device guid string at tag 0 with a long random value at tag 1. writeTo emits both every
 * time and readFrom requires both, failing if either tag is absent.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 短信验证信息
 */
public final class UpSMSInfo extends JceStruct {

    /**
     * 手机的设备id
     */
    public String guid = "";

    /**
     * 随机串
     */
    public long rand = 0L;

    public UpSMSInfo() {
    }

    public JceStruct newInit() {
        return new UpSMSInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.guid, 0);
        _os.write(this.rand, 1);
    }

    public void readFrom(JceInputStream _is) {
        this.guid = _is.readString(0, true);
        this.rand = _is.read(this.rand, 1, true);
    }

}
