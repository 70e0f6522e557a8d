/*
 * Carries a quick login request with channel ID, client timestamp, token, environment and carrier
 * under tags 0 to 4. Every field is written unconditionally, even when it is 0 or empty, and
 * readFrom requires all five tags.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSQuickLogin extends JceStruct
{

    /**
     * 渠道ID
     */
    public int platform = 0;
    
    /**
     * 游戏客户端发起quickLogin的机器时间戳
     */
    public long systemtime = 0;

    /**
     * 二手平台token
     */
    public String token = "";
    
    /**
     * 环境
     */
    public int env = 0;
    
    /**
     * 运营商，0为移动，1为联通，2为电信
     */
    public int oper = 0;

    public CSQuickLogin()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSQuickLogin();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.platform, 0);
        // Because nothing is skipped, a zero env or oper still goes on the wire; readFrom rejects
        // a stream missing any of these tags.
        os.write(this.systemtime, 1);
        os.write(this.token, 2);
        os.write(this.env, 3);
        os.write(this.oper, 4);
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.platform = is.read(this.platform, 0, true);
        this.systemtime = is.read(this.systemtime, 1, true);
        this.token = is.readString(2, true);
        this.env = is.read(this.env, 3, true);
        this.oper = is.read(this.oper, 4, true);
    }

}
