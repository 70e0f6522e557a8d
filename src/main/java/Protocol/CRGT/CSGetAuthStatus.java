/*
 * JCE request struct that carries a guid at tag 0 to ask for identity authentication status.
 */
package Protocol.CRGT;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取身份认证状态的请求结构
 */
public final class CSGetAuthStatus extends JceStruct {
    public String guid = "";

    public JceStruct newInit() {
        return new CSGetAuthStatus();
    }

    public void writeTo(JceOutputStream _os) {
        // A null guid is skipped, so tag 0 is left out of the stream.
        if (null != this.guid) {
            _os.write(this.guid, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        this.guid = _is.readString(0, false);
    }
}
