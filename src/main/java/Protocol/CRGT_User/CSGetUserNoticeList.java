/*
 * Request body for a paged, time-bounded user notice query. writeTo emits the account id, offset,
 * limit and type bitmap every time, and the two timestamps only when they are set. readFrom
 * mirrors that layout by treating tags 4 and 5 as optional.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** 
 * 获取用户通知信息请求。
 */
public final class CSGetUserNoticeList extends JceStruct
{

	public CSGetUserNoticeList()
	{
		accountId = "";
		offset = 0;
		limit = 0;
		iStartTimeStamp = 0;
		iEndTimeStamp = 0;
		typeBitMap = 0;
	}

	public String accountId = "";
	public int offset = 0;
	public int limit = 0;
	public int iStartTimeStamp = 0;
	public int iEndTimeStamp = 0;
	public int typeBitMap = 0;

	public JceStruct newInit()
	{
		return new CSGetUserNoticeList();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 1);
		_os.write(offset, 2);
		_os.write(limit, 3);

		// A zero timestamp is not written at all. On read, the JCE default argument then leaves
		// the field at its current value, which is 0 after construction.
		if (iStartTimeStamp != 0)
			_os.write(iStartTimeStamp, 4);

		if (iEndTimeStamp != 0)
			_os.write(iEndTimeStamp, 5);

		_os.write(typeBitMap, 6);
	}

	public void readFrom(JceInputStream _is)
	{
		accountId = _is.readString(1, true);
		offset = _is.read(offset, 2, true);
		limit = _is.read(limit, 3, true);
		// The false flag lets these two tags be absent, matching writeTo's zero skip.
		iStartTimeStamp = _is.read(iStartTimeStamp, 4, false);
		iEndTimeStamp = _is.read(iEndTimeStamp, 5, false);
		typeBitMap = _is.read(typeBitMap, 6, true);
	}
}
