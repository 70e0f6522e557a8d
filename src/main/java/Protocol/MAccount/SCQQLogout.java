/*
 * Holds one int return code at tag 0 of a JCE struct, written only when non-zero and read as
 * optional.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCQQLogout
        extends JceStruct {

    public int retCode = 0;        // 0:登出成功

    /**
     * 默认构造
     */
    public SCQQLogout() {
    }

    @Override
    public JceStruct newInit() {
        return new SCQQLogout();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        if (0 != retCode)
            stream.write(retCode, 0);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        // A stream without tag 0 decodes to the field's current value, 0 on a fresh instance,
        // matching what writeTo omits.
        retCode = stream.read(retCode, 0, false);
    }
}
