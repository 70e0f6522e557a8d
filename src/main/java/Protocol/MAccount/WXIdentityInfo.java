/*
 * Carries identity strings as JCE tags 0 to 3. openId is always written and required on read,
 * while unionId, accessToken and refreshToken are optional and written only when non-null.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 微信
 */
public final class WXIdentityInfo extends JceStruct {

    public String openId;
    public String unionId;
    public String accessToken;
    public String refreshToken;


    /**
     * Starts every string as empty rather than null, so a fresh instance writes all four tags.
     * Only readFrom can leave the optional three null, when their tags are absent.
     */
    public WXIdentityInfo() {
        this.openId = "";
        this.unionId = "";
        this.accessToken = "";
        this.refreshToken = "";
    }

    public JceStruct newInit() {
        return new WXIdentityInfo();
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.openId, 0);
        if (this.unionId != null) {
            _os.write(this.unionId, 1);
        }

        if (this.accessToken != null) {
            _os.write(this.accessToken, 2);
        }

        if (this.refreshToken != null) {
            _os.write(this.refreshToken, 3);
        }

    }

    public void readFrom(JceInputStream _is) {
        this.openId = _is.readString(0, true);
        this.unionId = _is.readString(1, false);
        this.accessToken = _is.readString(2, false);
        this.refreshToken = _is.readString(3, false);
    }

}
