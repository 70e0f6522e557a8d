/*
 * Carries a forced bind request that moves a third-party account onto the logged-in account. Tags
 * 0 to 4 (account ID, loginkey, type, old account ID, third-party account) are always written and
 * required on read. featureId, bindInfo, platform and verifyString follow as optional tags 5 to 8;
 * each is left out when null or, for platform, when it is 1.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSForceBind extends JceStruct
{

    /**
     * 登录的账号
     */
    public long accountId = 0;

    /**
     * 登录后下发的loginkey
     */
    public String loginkey = "";

    /**
     * 需要绑定的账号类型
     * 0是游客
     * 1是微信账号
     */
    public int accountType = 0;

    /**
     * 需要强绑定的账号
     */
    public long oldAccountId = 0;

    /**
     * 需要绑定到的三方账号
     */
    public String thirdPartyAccount = "";

    /**
     * 特征ID,加密过的游戏ID或工会ID
     */
    public String featureId = "";

    /**
     * bindInfo 说明:
     *          当accountType=1:微信登录态code
     *              accountType=2:手机账号
     *       featureId说明
     *          当accountType=1:游戏id
     *              accountType=2:密码
     */
    public byte[] bindInfo = null;

    /**
     * 平台,1为iphone
     * 2为 android
     */
    public int platform = 1;

    /**
     * 验证信息
     * 当accountType=1:传入金刚令牌，用于关联
     */
    public String verifyString = "";

    public CSForceBind()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSForceBind();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.accountId, 0);
        os.write(this.loginkey, 1);
        os.write(this.accountType, 2);
        os.write(this.oldAccountId, 3);
        os.write(this.thirdPartyAccount, 4);
        if (featureId != null)
        {
            os.write(this.featureId, 5);
        }
        // Unlike in CSBind, bindInfo here is optional: a null array writes nothing for tag 6, and
        // readFrom accepts its absence.
        if (bindInfo != null)
        {
            os.write(this.bindInfo, 6);
        }
        if (1 != platform)
        {
            os.write(this.platform, 7);
        }
        if (verifyString != null)
        {
            os.write(this.verifyString, 8);
        }
    }

    /**
     * Used only to pick the byte-array overload of read for tag 6; the field receives the returned
     * array.
     */
    static byte[] cache_bindInfo;
    static
    {
        cache_bindInfo = new byte[1];
        cache_bindInfo[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.accountId = is.read(this.accountId, 0, true);
        this.loginkey = is.readString(1, true);
        this.accountType = is.read(this.accountType, 2, true);
        this.oldAccountId = is.read(this.oldAccountId, 3, true);
        this.thirdPartyAccount = is.readString(4, true);
        this.featureId = is.readString(5, false);
        this.bindInfo = is.read(cache_bindInfo, 6, false);
        // An absent tag 7 leaves platform at its current value, which is 1 on a fresh instance.
        this.platform = is.read(this.platform, 7, false);
        this.verifyString = is.readString(8, false);
    }

}
