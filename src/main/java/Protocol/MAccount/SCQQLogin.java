/*
 * Encodes an int return code at tag 0 and a long accountId at tag 1 as a JCE struct, with both
 * tags optional on write and on read.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCQQLogin
        extends JceStruct {

    public int retCode = 0;            // Switch = 0: 登录成功;1: 账号被封;255: 账号禁止访问
    // 1004: 账号未绑定

    public long accountId = 0;            // 账号id

    /**
     * 默认构造
     */
    public SCQQLogin() {
    }

    @Override
    public JceStruct newInit() {
        return new SCQQLogin();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        // The return code is skipped when 0, so a zero code with a zero account id encodes as an
        // empty struct, and readFrom then restores 0 from the default.
        if (0 != retCode)
            stream.write(retCode, 0);
        if (0 != accountId)
            stream.write(accountId, 1);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, false);
        accountId = stream.read(accountId, 1, false);
    }
}
