/*
 * Reply to the update user info request. It holds only a result code, written and read as required
 * tag 0.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** 
 * 更新用户信息应答。
 */
public final class SCUpdateUserInfo extends JceStruct
{

	public SCUpdateUserInfo()
	{
		iResult = 0;
	}

	public int iResult = 0;

	public JceStruct newInit()
	{
		return new SCUpdateUserInfo();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iResult, 0);
	}

	public void readFrom(JceInputStream _is)
	{
		iResult = _is.read(iResult, 0, true);
	}
}
