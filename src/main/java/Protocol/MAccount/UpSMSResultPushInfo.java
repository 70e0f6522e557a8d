/*
 * Wraps one integer receive value as required JCE tag 0. It is always written, and decoding a
 * stream without that tag fails rather than leaving the default 0.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 短信验证推送信息
 */
public final class UpSMSResultPushInfo extends JceStruct {

    public int receive = 0;

    public UpSMSResultPushInfo() {
    }

    public JceStruct newInit() {
        return new UpSMSResultPushInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.receive, 0);
    }

    public void readFrom(JceInputStream _is) {
        this.receive = _is.read(this.receive, 0, true);
    }

}
