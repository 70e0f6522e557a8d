/*
 * Carries a loginkey renewal request: account ID and old loginkey under required tags 0 and 1,
 * then the old and new build numbers, the renewal type and the platform as optional tags 2 to 5.
 * Each optional field is written only when it differs from its default, which is 0 for the first
 * three and 1 for platform.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 帐号刷新协议
 *
 */
public final class CSRenewalLoginkey extends JceStruct
{
	/**
	 * 原账号ID
	 */
	public long accountId = 0;
	
	/**
	 * 原loginkey
	 */
	public String oldLoginkey = "";
	
	/**
	 * 原版本号
	 */
	public int oldBuildno = 0;

	/**
	 * 新版本号
	 */
	public int updateBuildno = 0;

	/**
	 * 刷新类型
	 */
	public short renewalType = 0;
	
	/**
     * 平台,1为iphone
     * 2为 android
	 */
	public int platform = 1;
	
	public CSRenewalLoginkey()
	{
	}

	@Override
    public JceStruct newInit()
	{
		return new CSRenewalLoginkey();
	}

	@Override
    public void writeTo(JceOutputStream os)
	{
		os.write(this.accountId, 0);
		os.write(this.oldLoginkey, 1);
		if(this.oldBuildno != 0)
		{
			os.write(this.oldBuildno, 2);
		}
		if(this.updateBuildno != 0)
		{
			os.write(this.updateBuildno, 3);
		}
		// renewalType is a short, so it goes through the short overloads of write and read; a
		// value of 0 stays off the wire.
		if(this.renewalType != 0)
		{
			os.write(this.renewalType, 4);
		}
		if (1 != platform)
        {
            os.write(this.platform, 5);
        }
	}

	@Override
    public void readFrom(JceInputStream is)
	{
		this.accountId = is.read(this.accountId, 0, true);
		this.oldLoginkey = is.readString(1, true);
		this.oldBuildno = is.read(this.oldBuildno, 2, false);
		this.updateBuildno = is.read(this.updateBuildno, 3, false);
		this.renewalType = is.read(this.renewalType, 4, false);
		this.platform = is.read(this.platform, 5, false);
	}

}
