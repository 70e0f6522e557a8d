/*
 * Request body that carries device token, account id, guid, phone and an operation type. writeTo
 * writes them under tags 1 to 5, and readFrom requires all five back in the same order.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** 
 * 更新用户信息请求。
 */
public final class CSUpdateUserInfo extends JceStruct
{

	public CSUpdateUserInfo()
	{
		deviceToken = "";
		accountId = "";
		guid = "";
		phone = "";
		iOpType = 0;
	}

	public String deviceToken = "";
	public String accountId = "";
	public String guid = "";
	public String phone = "";
	public int iOpType = 0;

	public JceStruct newInit()
	{
		return new CSUpdateUserInfo();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(deviceToken, 1);
		_os.write(accountId, 2);
		_os.write(guid, 3);
		_os.write(phone, 4);
		_os.write(iOpType, 5);
	}

	/**
	 * Every tag is required. A stream that lacks any of them makes the read fail rather than keep
	 * a default.
	 */
	public void readFrom(JceInputStream _is)
	{
		deviceToken = _is.readString(1, true);

		accountId = _is.readString(2, true);

		guid = _is.readString(3, true);

		phone = _is.readString(4, true);

		iOpType = _is.read(iOpType, 5, true);
	}
}
