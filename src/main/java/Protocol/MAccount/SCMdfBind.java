/*
 * Serializes a required return code at tag 0 and an optional account id, BindAccount list and
 * verification string at tags 1 to 3 as a JCE struct. Optional fields are skipped on write when
 * zero or null, and the list is decoded through the static one-element template
 * cache_bindAccountList.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCMdfBind
        extends JceStruct {

    public int retCode = 0;            // 绑定成功：0; 账号为零一账号，不允许被绑定：1012；账号不是零一，跳转微信换绑:1008；包含两个绑定账号:1016；

    public long accountId = 0;            // 账号id

    public ArrayList<BindAccount> bindAccountList = null;

    public String verifyString = "";            // 包含两个手机绑定时,该串必填,唯一验证身份,有效时间：2分钟

    public SCMdfBind() {
    }


    /**
     * Shared static template whose single BindAccount only tells the stream what element type tag
     * 2 holds.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCMdfBind();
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
        if (null != verifyString)
            stream.write(verifyString, 3);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, true);
        accountId = stream.read(accountId, 1, false);
        // Tag 2 is optional, so a response without accounts still decodes.
        bindAccountList = stream.read(cache_bindAccountList, 2, false);
        verifyString = stream.readString(3, false);
    }
}
