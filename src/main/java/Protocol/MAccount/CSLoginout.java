/*
 * Carries a logout request for an account. Account ID and loginkey go under required tags 0 and 1.
 * Version, featureId and platform are optional tags 2 to 4, written only when they differ from 0,
 * null and 1 respectively.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 登出协议
 *
 */
public final class CSLoginout extends JceStruct
{

    /**
     * 登陆的账号
     */
    public long accountId = 0;

    /**
     * 登录的loginkey
     */
    public String loginkey = "";

    /**
     * 版本号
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

    public CSLoginout()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSLoginout();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.accountId, 0);
        os.write(this.loginkey, 1);
        // Version 0 is the default and is not encoded, and a reader on a fresh instance recovers
        // 0; version 3 would be sent as tag 2.
        if (this.version != 0)
        {
            os.write(this.version, 2);
        }
        if (featureId != null)
        {
            os.write(this.featureId, 3);
        }
        if (1 != platform)
        {
            os.write(this.platform, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.accountId = is.read(this.accountId, 0, true);
        this.loginkey = is.readString(1, true);
        this.version = is.read(this.version, 2, false);
        this.featureId = is.readString(3, false);
        this.platform = is.read(this.platform, 4, false);
    }

}
