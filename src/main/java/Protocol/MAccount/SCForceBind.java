/*
 * Wraps a single int return code as a JCE struct at tag 0, written unconditionally and read as
 * required, so a stream without it fails to decode.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCForceBind
        extends JceStruct {

    public int retCode = 0;        // 0:成功，1:在未绑定状态，尝试强制绑定

    /**
     * 默认构造
     */
    public SCForceBind() {
    }

    @Override
    public JceStruct newInit() {
        return new SCForceBind();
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
        // The current field value is passed as the default argument that the stream read signature
        // takes.
        retCode = stream.read(retCode, 0, true);
    }
}
