/*
 * Serializes a required return code at tag 0, an optional account id at tag 1 and an optional
 * BindAccount list at tag 2 as a JCE struct; zero or null optional values are not written.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCTryBind
        extends JceStruct {

    public int retCode = 0;            // Switch = 0：尝试成功，允许绑定;1: 已绑定账号,可以切换账号绑定;255: 账号禁止访问,不允许绑定;11X: 网络异常等

    public long accountId = 0;            // 账号id, retCode=1时有效

    public ArrayList<BindAccount> bindAccountList = null;            // 包含个人信息

    public SCTryBind() {
    }


    /**
     * Shared static template whose single BindAccount tells the stream what to decode for tag 2.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCTryBind();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        if (0 != accountId)
            stream.write(accountId, 1);
        if (null != bindAccountList)
            stream.write(bindAccountList, 2);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, true);
        // A missing tag 1 keeps accountId at its current value, 0 on a new instance.
        accountId = stream.read(accountId, 1, false);
        bindAccountList = stream.read(cache_bindAccountList, 2, false);
    }
}
