/*
 * Carries a logout for a QQ number: a single optional string under tag 0, which writeTo omits when
 * null and readFrom accepts as absent.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 对tgw Q号进行登出
 *
 */
public final class CSQQLogout extends JceStruct
{

    /**
     * Q号
     */
    public String qq = "";

    public CSQQLogout()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSQQLogout();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        if (this.qq != null)
        {
            os.write(this.qq, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.qq = is.readString(0, false);
    }

}
