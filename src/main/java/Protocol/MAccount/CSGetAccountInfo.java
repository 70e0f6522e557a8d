/*
 * Requests the profile of a logged-in account: account ID and loginkey under required tags 0 and
 * 1, plus an optional verFlag under tag 2 that is written only when nonzero.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetAccountInfo extends JceStruct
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
     * 是否拉取新版数据
     * 1:代表新版SDK需要,拉取hid
     */
    public int verFlag = 0;

    public CSGetAccountInfo()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSGetAccountInfo();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.accountId, 0);
        os.write(this.loginkey, 1);
        // A verFlag of 0 sends nothing, and readFrom then keeps the instance's current value,
        // which is 0 when freshly made. A flag of 1 goes out as tag 2.
        if (this.verFlag != 0)
        {
            os.write(this.verFlag, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.accountId = is.read(this.accountId, 0, true);
        this.loginkey = is.readString(1, true);
        this.verFlag = is.read(this.verFlag, 2, false);
    }

}
