/*
 * Wraps a single int return code at tag 0 of a JCE struct, written unconditionally and required on
 * read.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCSPUnBind
        extends JceStruct {

    public int retCode = 0;        // 0:成功，1:请求失败，请重试

    /**
     * 默认构造
     */
    public SCSPUnBind() {
    }

    @Override
    public JceStruct newInit() {
        return new SCSPUnBind();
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
        // A stream without tag 0 makes this required read fail.
        retCode = stream.read(retCode, 0, true);
    }
}
