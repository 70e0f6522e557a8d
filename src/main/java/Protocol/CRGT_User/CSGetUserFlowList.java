/*
 * Request body for a paged user flow list query. writeTo emits the account id and three ints under
 * tags 1 to 4, and readFrom reads those same tags back, each marked required.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** 
 * 获取用户流量信息请求。
 */
public final class CSGetUserFlowList extends JceStruct
{

	public CSGetUserFlowList()
	{
	}

	public String accountId = "";
	public int iType = 0;
	public int offset = 0;
	public int limit = 0;

	public JceStruct newInit()
	{
		return new CSGetUserFlowList();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 1);
		_os.write(iType, 2);
		_os.write(offset, 3);
		_os.write(limit, 4);
	}

	/**
	 * Tag numbers here must match writeTo. A stream that lacks any of tags 1 to 4 makes the read
	 * fail, because each one is required.
	 */
	public void readFrom(JceInputStream _is)
	{
		accountId = _is.readString(1, true);

		iType = _is.read(iType, 2, true);

		offset = _is.read(offset, 3, true);

		limit = _is.read(limit, 4, true);
	}
}
