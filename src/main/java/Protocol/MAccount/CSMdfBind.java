/*
 * Carries a request to replace a bound account: after account ID, loginkey and type, the old and
 * new bind data travel as byte arrays under tags 3 and 4. Tags 0 to 4 are always written and
 * required on read. Version, featureId and platform follow as optional tags 5 to 7, left out at
 * their defaults of 0, null and 1.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSMdfBind extends JceStruct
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
     * 修改的账号类型
     * 0是游客
     * 1是微信账号
     * 2是安锋平台账号
     * 3是TGW账号
     * 4是邮箱账号
     *  5是越狱账号
     */
    public int mdfAccountType = 0;

    /**
     * 旧绑定的账号
     */
    public byte[] oldBindInfo = null;

    /**
     * 新绑定的账号
     */
    public byte[] mdfBindInfo = null;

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

    public CSMdfBind()
    {
    }

    @Override
    public JceStruct newInit()
    {
        return new CSMdfBind();
    }

    @Override
    public void writeTo(JceOutputStream os)
    {
        os.write(this.accountId, 0);
        os.write(this.loginkey, 1);
        os.write(this.mdfAccountType, 2);
        // The old data goes before the new: readFrom takes tag 3 into oldBindInfo and tag 4 into
        // mdfBindInfo, so swapping these writes would swap the two accounts on the receiving side.
        os.write(this.oldBindInfo, 3);
        os.write(this.mdfBindInfo, 4);
        if (this.version != 0)
        {
            os.write(this.version, 5);
        }
        if (featureId != null)
        {
            os.write(this.featureId, 6);
        }
        if (1 != platform)
        {
            os.write(this.platform, 7);
        }
    }

    /**
     * Each byte-array field has its own static one-byte array, used only to select the byte-array
     * read; the fields receive the arrays that read returns.
     */
    static byte[] cache_oldBindInfo;
    static
    {
        cache_oldBindInfo = new byte[1];
        cache_oldBindInfo[0] = 0;
    }

    static byte[] cache_mdfBindInfo;
    static
    {
        cache_mdfBindInfo = new byte[1];
        cache_mdfBindInfo[0] = 0;
    }

    @Override
    public void readFrom(JceInputStream is)
    {
        this.accountId = is.read(this.accountId, 0, true);
        this.loginkey = is.readString(1, true);
        this.mdfAccountType = is.read(this.mdfAccountType, 2, true);
        this.oldBindInfo = is.read(cache_oldBindInfo, 3, true);
        this.mdfBindInfo = is.read(cache_mdfBindInfo, 4, true);
        this.version = is.read(this.version, 5, false);
        this.featureId = is.readString(6, false);
        this.platform = is.read(this.platform, 7, false);
    }

}
