/*
 * Carries a forced bind request for an application-specific third-party account. Tags 0 to 5
 * (account ID, appId, loginkey, type, old account ID, third-party account) are always written and
 * required on read. bindInfo, verifyString, platform and featureId follow as optional tags 6 to 9;
 * each is omitted when null or, for platform, when it is 1.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPForceBind extends JceStruct
{

    /**
     * 登录的账号
     */
    public long accountId = 0;

    /**
     * 应用id(第三方appid)
     */
    public String appId = "";

    /**
     * 登录后下发的loginkey
     */
    public String loginkey = "";

    /**
     * 需要绑定的账号类型
     * 11:HTC
     * 12:华为
     * 13:A8命盾
     * 14:OPPO
     * 15:vivo
     * 16:AppStore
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
     * bindInfo 说明:
     *          当accountType=1:微信登录态code
     *              accountType=2:手机账号
     *       featureId说明
     *          当accountType=1:游戏id
     *              accountType=2:密码
     */
    public byte[] bindInfo = null;

    /**
     * 验证信息
     * 当accountType=1:传入金刚令牌，用于关联
     */
    public String verifyString = "";

    /**
     * 平台,1为iphone
     * 2为 android
     */
    public int platform = 1;
    
    /**
     * 特征ID,加密过的游戏ID或工会ID
     */
    public String featureId = "";

    public CSSPForceBind()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSSPForceBind();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.accountId, 0);
        os.write(this.appId, 1);
        os.write(this.loginkey, 2);
        os.write(this.accountType, 3);
        os.write(this.oldAccountId, 4);
        os.write(this.thirdPartyAccount, 5);
        // The tag order differs from CSForceBind: here bindInfo, verifyString, platform and
        // featureId take tags 6 to 9, and readFrom reads them under those same tags.
        if (bindInfo != null)
        {
            os.write(this.bindInfo, 6);
        }
        if (verifyString != null)
        {
            os.write(this.verifyString, 7);
        }
        // Platform 2 is written as tag 8; platform 1 is omitted, and a fresh reader returns 1 from
        // the field's default.
        if (1 != platform)
        {
            os.write(this.platform, 8);
        }
        if (featureId != null)
        {
            os.write(this.featureId, 9);
        }
    }

    /**
     * A static one-byte array serving only to select the byte-array read for tag 6; bindInfo
     * receives the array that read returns.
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
        this.appId = is.readString(1, true);
        this.loginkey = is.readString(2, true);
        this.accountType = is.read(this.accountType, 3, true);
        this.oldAccountId = is.read(this.oldAccountId, 4, true);
        this.thirdPartyAccount = is.readString(5, true);
        this.bindInfo = is.read(cache_bindInfo, 6, false);
        this.verifyString = is.readString(7, false);
        this.platform = is.read(this.platform, 8, false);
        this.featureId = is.readString(9, false);
    }

}
