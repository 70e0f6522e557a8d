/*
 * Holds one int return code at tag 0 of a JCE struct, always written and required when read.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCLoginout
        extends JceStruct {

    public int retCode = 0;        // 0:成功，1:不在登录状态，2:系统错误

    /**
     * 默认构造
     */
    public SCLoginout() {
    }

    @Override
    public JceStruct newInit() {
        return new SCLoginout();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        // If tag 0 is missing the required read fails rather than leaving the default 0.
        retCode = stream.read(retCode, 0, true);
    }
}
