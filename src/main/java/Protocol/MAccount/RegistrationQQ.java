/*
 * Encodes two int values as a JCE struct, registrationTime at tag 0 and refreshTime at tag 1, with
 * tag 1 optional on both sides.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 绑定过程中登录用户信息
 */
public final class RegistrationQQ
        extends JceStruct {

    public int registrationTime = 0;                // 注册时间
    public int refreshTime = 0;                    // 刷新时间间隔（单位秒）

    @Override
    public JceStruct newInit() {
        return new RegistrationQQ();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(registrationTime, 0);
        // Zero is treated as unset and not written; on read, a missing tag 1 keeps the field's
        // current value, which for a fresh instance is 0.
        if (0 != refreshTime)
            stream.write(refreshTime, 1);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        registrationTime = stream.read(registrationTime, 0, true);
        refreshTime = stream.read(refreshTime, 1, false);
    }
}
