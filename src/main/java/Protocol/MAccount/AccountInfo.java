/*
 * Describes a bound account's profile as a JCE struct with eight optional tags, 0 through 7.
 * writeTo leaves out numeric fields equal to 0 and string fields that are null, and readFrom reads
 * every tag as optional, so any subset of the fields can travel.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class AccountInfo extends JceStruct
{

    /**
     * 账号类型
     */
    public int accountType = 0;

    /**
     * 创建时间
     */
    public long createTime = 0;

    /**
     * 绑定的q号id
     */
    public long qq = 0;

    /**
     * 绑定的手机号,明文存
     */
    public String mobile = "";

    /**
     * 绑定的wx号,aes加密后再做base64编码存
     */
    public String wx = "";

    /**
     * 微信昵称
     */
    public String wxNickName = "";

    /**
     * 微信生成玩家唯一id
     */
    public String wxUnionId = "";

    /**
     * 二手平台HID,代表二手用户身份
     */
    public String hid = "";

    public AccountInfo()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new AccountInfo();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        // Zero counts as unset: with accountType 0, nothing goes out for tag 0. readFrom, finding
        // no tag 0, returns the value it was given, which is 0 on a fresh instance, so the round
        // trip still yields 0.
        if (this.accountType != 0)
        {
            os.write(this.accountType, 0);
        }
        if (this.createTime != 0)
        {
            os.write(this.createTime, 1);
        }
        if (this.qq != 0)
        {
            os.write(this.qq, 2);
        }
        if (mobile != null)
        {
            os.write(this.mobile, 3);
        }
        if (wx != null)
        {
            os.write(this.wx, 4);
        }
        if (wxNickName != null)
        {
            os.write(this.wxNickName, 5);
        }
        if (wxUnionId != null)
        {
            os.write(this.wxUnionId, 6);
        }
        if (hid != null)
        {
            os.write(this.hid, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        // Each primitive read passes the field's current value as its fallback. On a reused
        // instance, an absent tag therefore keeps the previous value instead of resetting it to 0.
        this.accountType = is.read(this.accountType, 0, false);
        this.createTime = is.read(this.createTime, 1, false);
        this.qq = is.read(this.qq, 2, false);
        this.mobile = is.readString(3, false);
        this.wx = is.readString(4, false);
        this.wxNickName = is.readString(5, false);
        this.wxUnionId = is.readString(6, false);
        this.hid = is.readString(7, false);
    }
}
