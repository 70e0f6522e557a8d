/*
 * Carries a required int result at tag 0 and three optional strings, appkey, enckey and url, at
 * tags 1 to 3, encoded and decoded as a JCE struct.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetISPAuthKey
        extends JceStruct {

    public int ret = 0;        // 0成功，1参数错误，2系统错误

    public String appkey = "";

    public String enckey = "";

    public String url = "";

    public SCGetISPAuthKey() {
    }

    @Override
    public JceStruct newInit() {
        return new SCGetISPAuthKey();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(ret, 0);
        // Each string is written only when non-null, so a null field drops its tag instead of
        // being encoded, and the optional reads accept that.
        if (null != appkey)
            stream.write(appkey, 1);
        if (null != enckey)
            stream.write(enckey, 2);
        if (null != url)
            stream.write(url, 3);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        ret = stream.read(ret, 0, true);
        appkey = stream.readString(1, false);
        enckey = stream.readString(2, false);
        url = stream.readString(3, false);
    }
}
