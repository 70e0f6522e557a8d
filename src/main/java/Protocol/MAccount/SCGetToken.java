/*
 * Encodes a required int return code at tag 0 and an optional token string at tag 1 as a JCE
 * struct.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetToken
        extends JceStruct {

    public int retCode = 0;        // 登录成功：0；帐号已经被绑定1002； 手机号和绑定帐号已解绑，不允许使用1004；---注册问题---1005：register失败; 1001： 手机号重复注册
    // 其他:网络问题，请再试

    public String token = "";        // jwt token

    public SCGetToken() {
    }

    @Override
    public JceStruct newInit() {
        return new SCGetToken();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        // A null token omits tag 1; an empty string is still written.
        if (null != token)
            stream.write(token, 1);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        // Only tag 0 is mandatory, so a stream holding just a return code decodes.
        retCode = stream.read(retCode, 0, true);
        token = stream.readString(1, false);
    }
}
