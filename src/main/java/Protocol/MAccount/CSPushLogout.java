/*
 * Reports that an account was logged out, with the account ID under tag 0 and a reason code under
 * tag 1. Both are written only when nonzero and read as optional.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 账号登出通知协议
 *
 */
public final class CSPushLogout extends JceStruct
{

    /**
     * 登出的账号
     */
    public long accountId = 0;

    /**
     * 退号原因
     */
    public int retCode = 0;

    public CSPushLogout()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSPushLogout();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (this.accountId != 0)
        {
            os.write(this.accountId, 0);
        }
        // A retCode of 0 is not sent, so a fresh reader gets 0 back through the fallback value.
        if (this.retCode != 0)
        {
            os.write(this.retCode, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.accountId = is.read(this.accountId, 0, false);
        this.retCode = is.read(this.retCode, 1, false);
    }

}
