/*
 * Serializes a return code, an account id, a list of BindAccount entries, a mobile string and a
 * verification string as a JCE struct under tags 0 to 4. Only tag 0 is required; writeTo skips
 * zero or null optional fields, and readFrom uses cache_bindAccountList as the element template
 * when decoding the list.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCBind
        extends JceStruct {

    public int retCode = 0;            // Switch = 0: 登录成功;1: 账号被封;255: 账号禁止访问;11X: 网络异常等

    public long accountId = 0;            // 账号id

    public ArrayList<BindAccount> bindAccountList = null;

    public String mobile = "";            // 手机号，国家代码-手机号

    public String verifyString = "";

    public SCBind() {
    }

    /**
     * Shared static prototype holding one BindAccount; readFrom passes it so that its element
     * tells the stream to build BindAccount entries for tag 2.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCBind();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        // A zero accountId is left out, and readers then keep their default of 0 for tag 1.
        if (0 != accountId)
            stream.write(accountId, 1);
        if (null != bindAccountList)
            stream.write(bindAccountList, 2);
        if (null != mobile)
            stream.write(mobile, 3);
        if (null != verifyString)
            stream.write(verifyString, 4);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, true);
        accountId = stream.read(accountId, 1, false);
        bindAccountList = stream.read(cache_bindAccountList, 2, false);
        mobile = stream.readString(3, false);
        verifyString = stream.readString(4, false);
    }
}
