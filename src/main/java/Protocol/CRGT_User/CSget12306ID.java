/*
 * Request that carries only the account id, written and read as a required string under tag 0.
 * Unlike the sibling requests, its tag numbering starts at 0.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** 
 * 获取12306ID请求。
 */
public final class CSget12306ID extends JceStruct
{


	public String accountId = "";

	public JceStruct newInit()
	{
		return new CSget12306ID();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		
	}

	public void readFrom(JceInputStream _is)
	{
		accountId = _is.readString(0,true);
	}
}
