/*
 * Carries a login request: login type, account type and the loginInfo bytes under required tags 0
 * to 2, then featureId and platform as optional tags 3 and 4. writeTo drops featureId when it is
 * null and platform when it equals its default of 1.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 登录请求
 */
public final class CSLogin extends JceStruct
{
    /**
     * 登录账号id,为-1使用设备登录
     */

    public int loginType = 0;
    /**
     * 要请求登录的用户类型
     * 0为游客,1为微信,2为手机
     */

    public int loginAccountType = 0;
    /**
     * 请求登录的信息
     * loginType 1:设备标识串
     *             2：手机号
     * loginType -1: 微信OpenId
     * loginType -2: TGW openid
     * loginType -3: 手机号游码
     *           -4: 手机号游码码值
     */
    public byte[] loginInfo = null;

    /**
     * 特征ID,加密过的游戏ID或工会ID
     * 登录成功后，渠道流水
     * [通行证SDK]不填传空串
     */
    public String featureId = "";

    /**
     * 平台,1为iphone
     * 2为 android
     */
    public int platform = 1;

    public CSLogin()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSLogin();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.loginType, 0);
        os.write(this.loginAccountType, 1);
        // loginInfo is always written because readFrom requires tag 2.
        os.write(this.loginInfo, 2);
        if (featureId != null)
        {
            os.write(this.featureId, 3);
        }
        if (1 != platform)
        {
            os.write(this.platform, 4);
        }
    }

    /**
     * A static one-byte array that only serves as the type argument selecting the byte-array read
     * for tag 2; loginInfo is set from the returned array.
     */
    static byte[] cache_loginInfo;
    static
    {
        cache_loginInfo = new byte[1];
        cache_loginInfo[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.loginType = is.read(this.loginType, 0, true);
        this.loginAccountType = is.read(this.loginAccountType, 1, true);
        this.loginInfo = is.read(cache_loginInfo, 2, true);
        // A writer with a null featureId leaves tag 3 out, which this optional read accepts.
        this.featureId = is.readString(3, false);
        this.platform = is.read(this.platform, 4, false);
    }
}
