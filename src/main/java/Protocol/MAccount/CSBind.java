/*
 * Carries a request to bind another account to a logged-in one. Account ID, loginkey, bind type
 * and the bindInfo bytes go under required tags 0 to 3. Version, featureId and platform follow
 * under optional tags 4 to 6, and each is left out when it equals its default of 0, null or 1.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSBind extends JceStruct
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
     * 2是安锋平台账号
     * 3是TGW账号
     * 4是邮箱账号
     * 5是越狱账号
     */
    public int bindAccountType = 0;

    /**
     * 需要绑定的账号,如果是游客的话这里是设备ID,
     * 是微信的话就是授权给我们的code
     */
    public byte[] bindInfo = null;

    /**
     * 接口版本,默认版本为0
     * 0包含以下功能:
     * 1.强绑定,绑定到别的号
     * 2.绑定微信
     */
    public short version = 0;

    /**
     * 特征ID,加密过的游戏ID或工会ID
     */
    public String featureId = "";

    /**
     * 平台,1为iphone
     * 2为 android
     */
    public int platform = 1;

    public CSBind()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSBind();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.accountId, 0);
        os.write(this.loginkey, 1);
        os.write(this.bindAccountType, 2);
        os.write(this.bindInfo, 3);
        if (this.version != 0)
        {
            os.write(this.version, 4);
        }
        if (featureId != null)
        {
            os.write(this.featureId, 5);
        }
        // Platform defaults to 1, so only other values reach the stream. Platform 2 is written as
        // tag 6, while platform 1 is left out and readFrom on a fresh instance falls back to 1.
        if (1 != platform)
        {
            os.write(this.platform, 6);
        }
    }

    /**
     * A single-byte static array handed to the byte-array overload of read; bindInfo takes the
     * array that call returns.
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
        this.bindAccountType = is.read(this.bindAccountType, 2, true);
        this.bindInfo = is.read(cache_bindInfo, 3, true);
        this.version = is.read(this.version, 4, false);
        this.featureId = is.readString(5, false);
        this.platform = is.read(this.platform, 6, false);
    }

}
