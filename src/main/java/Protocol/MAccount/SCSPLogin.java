/*
 * Matches the SCLogin layout: the return code, account id, loginkey and BindAccount list at tags 0
 * to 3 are always written and required on read, and renewalTime at tag 4 is optional. A stream
 * missing any of tags 0 to 3 fails to decode.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class SCSPLogin
        extends JceStruct {

    public int retCode = 0;            // Switch = 0: 登录成功;1: 账号被封;255: 账号禁止访问;11X: 网络异常等

    public long accountId = 0;            // 账号id

    public String loginkey = "";            // 无密码登录时，登录后会产生登录秘钥，客户端需要存储后，用于下次登录，登录秘钥有有效期

    public ArrayList<BindAccount> bindAccountList = null;

    public int renewalTime = 0;            // loginKey 续期的时间间隔, 单位: s

    public SCSPLogin() {
    }

    /**
     * Static one-element template telling the stream to build BindAccount entries for tag 3.
     */
    static ArrayList<BindAccount> cache_bindAccountList = new ArrayList<BindAccount>();

    static {
        cache_bindAccountList.add(new BindAccount());
    }

    @Override
    public JceStruct newInit() {
        return new SCSPLogin();
    }

    /**
     * 写入JceStruct
     */
    @Override
    public void writeTo(JceOutputStream stream) {
        stream.write(retCode, 0);
        stream.write(accountId, 1);
        stream.write(loginkey, 2);
        stream.write(bindAccountList, 3);
        if (0 != renewalTime)
            stream.write(renewalTime, 4);
    }

    /**
     * 解析JceStruct
     */
    @Override
    public void readFrom(JceInputStream stream) {
        retCode = stream.read(retCode, 0, true);
        accountId = stream.read(accountId, 1, true);
        loginkey = stream.readString(2, true);
        bindAccountList = stream.read(cache_bindAccountList, 3, true);
        // An absent tag 4 leaves renewalTime at its current value, 0 on a new instance.
        renewalTime = stream.read(renewalTime, 4, false);
    }
}
