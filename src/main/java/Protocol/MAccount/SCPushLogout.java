/*
 * Carries a single long accountId at tag 0 of a JCE struct, optional in both directions.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCPushLogout
        extends JceStruct {

    public long accountId = 0;            // 账号id, 如果为0,表示所有都下线

    /**
     * 默认构造
     */
    public SCPushLogout() {
    }

    @Override
    public JceStruct newInit() {
        return new SCPushLogout();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        // A zero accountId is not written; the receiver's optional read then keeps its default of
        // 0, so an empty struct and a 0 value decode the same way.
        if (0 != accountId)
            stream.write(accountId, 0);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        accountId = stream.read(accountId, 0, false);
    }
}
