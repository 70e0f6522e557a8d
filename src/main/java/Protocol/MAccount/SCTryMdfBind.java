/*
 * Uses the same tag layout as SCTryBind: a required return code at tag 0, then an optional account
 * id and BindAccount list at tags 1 and 2, each skipped on write when zero or null.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCTryMdfBind
        extends JceStruct {

    public int retCode = 0;            // 0:尝试成功，允许解绑;1012:账号是零一，禁止绑定其他账号;1013:未绑定账号，禁止绑定其他账号;1015:绑定央行账户不满365天,禁止);1014:与上一次绑定账户相同，不允许解绑;1016:包含2个手机账号绑定,禁止解绑

    public long accountId = 0;            // 账号id

    public ArrayList<BindAccount> bindAccountList = null;            // 包含个人信息

    public SCTryMdfBind() {
    }


    /**
     * Static one-element prototype, shared by all instances, used only as the element template
     * when reading tag 2.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCTryMdfBind();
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
        // Tags 1 and 2 are optional, so a bare return code decodes without error.
        accountId = stream.read(accountId, 1, false);
        bindAccountList = stream.read(cache_bindAccountList, 2, false);
    }
}
