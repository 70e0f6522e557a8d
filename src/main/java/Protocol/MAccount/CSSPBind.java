/*
 * Carries a bind request for an application-specific third-party account: account ID, appId,
 * loginkey, bind type and the bindInfo bytes under required tags 0 to 4, then featureId and
 * platform as optional tags 5 and 6. featureId is left out when null and platform when it equals
 * 1.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPBind extends JceStruct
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
     * 11是HTC
     * 12是华为
     * 13是A8命盾
     * 14是OPPO
     * 15是vivo
     * 16是AppStore
     */
    public int bindAccountType = 0;

    /**
     * 需要绑定的账号
     */
    public byte[] bindInfo = null;

    /**
     * 特征ID,加密过的游戏ID或工会ID
     */
    public String featureId = "";
    
    /**
     * 平台,1为iphone
     * 2为 android
     */
    public int platform = 1;

    public CSSPBind()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSSPBind();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        // appId sits at tag 1, which moves loginkey to tag 2 and each later field one tag past its
        // place in CSBind; readFrom mirrors this order tag for tag.
        os.write(this.accountId, 0);
        os.write(this.appId, 1);
        os.write(this.loginkey, 2);
        os.write(this.bindAccountType, 3);
        os.write(this.bindInfo, 4);
        if (featureId != null)
        {
            os.write(this.featureId, 5);
        }
        if (1 != platform)
        {
            os.write(this.platform, 6);
        }
    }

    /**
     * A static one-byte array used only to pick the byte-array read for tag 4; bindInfo takes the
     * returned array.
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
        this.bindAccountType = is.read(this.bindAccountType, 3, true);
        this.bindInfo = is.read(cache_bindInfo, 4, true);
        this.featureId = is.readString(5, false);
        this.platform = is.read(this.platform, 6, false);
    }

}
