/*
 * Describes one account bound to a user: the type and the bind data go under required tags 0 and
 * 1, then nickname, uid and hid under optional string tags 2 to 4. writeTo skips any of those
 * three strings that is null.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class BindAccount extends JceStruct
{

    /**
     * 绑定的类型
     */
    public int bindAccountType = 0;

    /**
     * 绑定的数据
     * 如果是手机是明文下发的
     * 如果是微信是aes加密后再base64下发的
     * 是q号则是非加密的
     */
    public String bindAccount = "";

    /**
     * 微信昵称
     */
    public String nickname = "";

    /**
     * 微信生成玩家唯一id
     */
    public String uid = "";

    /**
     * 二手平台HID,代表二手用户身份
     */
    public String hid = "";

    public BindAccount()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new BindAccount();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        // The type and bind data are always written because readFrom demands tags 0 and 1; a
        // stream without either of them fails to decode.
        os.write(this.bindAccountType, 0);
        os.write(this.bindAccount, 1);
        if (this.nickname != null)
        {
            os.write(this.nickname, 2);
        }
        if (uid != null)
        {
            os.write(this.uid, 3);
        }
        if (hid != null)
        {
            os.write(this.hid, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.bindAccountType = is.read(this.bindAccountType, 0, true);
        this.bindAccount = is.readString(1, true);
        // Tags 2 to 4 are optional, so data from a writer that leaves them out still reads.
        this.nickname = is.readString(2, false);
        this.uid = is.readString(3, false);
        this.hid = is.readString(4, false);
    }
}
