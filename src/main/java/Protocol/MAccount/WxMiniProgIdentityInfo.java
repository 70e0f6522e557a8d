/*
 * Holds one code string as JCE tag 0, written unconditionally and required on read, so a stream
 * without it cannot be decoded into this struct.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 微信小程序
 */
public final class WxMiniProgIdentityInfo extends JceStruct {

    public String code = "";


    public WxMiniProgIdentityInfo() {
    }

    public JceStruct newInit() {
        return new WxMiniProgIdentityInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.code, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.code = _is.readString(0, true);
    }

}
