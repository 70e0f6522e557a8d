/*
 * Carries a login by QQ number: the number, the ticket and the login type under tags 0 to 2, all
 * optional on both sides. writeTo skips null strings and a login type of 0.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 对tgw Q号进行登录获取对应玩家账号
 *
 */
public final class CSQQLogin extends JceStruct
{

    /**
     * Q号
     */
    public String qq = "";
    
    /**
     * Q票据
     */
    public String tgtA2 = "";

    /**
     * 登录类型
     * 0:设备登录
     * 1:Q号登录
     */
    public int loginType = 0;

    public CSQQLogin()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSQQLogin();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (this.qq != null)
        {
            os.write(this.qq, 0);
        }
        if (this.tgtA2 != null)
        {
            os.write(this.tgtA2, 1);
        }
        // Login type 0 is omitted and restored as 0 by a fresh reader; type 1 is sent as tag 2.
        if (loginType != 0)
        {
            os.write(loginType, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.qq = is.readString(0, false);
        this.tgtA2 = is.readString(1, false);
        this.loginType = is.read(this.loginType, 2, false);
    }

}
