/*
 * Reply to the user notice list request. It carries a result code, a reason, the account id, the
 * total record count and a list of TNoticeRecord entries under tags 0 to 4, all required on read.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** 
 * 获取用户通知信息应答。
 */
public final class SCGetUserNoticeList extends JceStruct
{

    /**
     * Holds one sample TNoticeRecord shared across instances, which guides how tag 4's list
     * elements are decoded.
     */
    static ArrayList<TNoticeRecord> recordCache;

	static
	{
		recordCache = new ArrayList<TNoticeRecord>();
		TNoticeRecord temp = new TNoticeRecord();
		recordCache.add(temp);
	}

	public int iResult = 0;
	public String reason = "";
	public String accountId = "";
	public int iRecordAllNum = 0;
	public ArrayList<TNoticeRecord> vRecord = null;

	public JceStruct newInit()
	{
		return new SCGetUserNoticeList();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iResult, 0);
		_os.write(reason, 1);
		_os.write(accountId, 2);
		_os.write(iRecordAllNum, 3);
		_os.write(vRecord, 4);
	}

	public void readFrom(JceInputStream _is)
	{
		iResult = _is.read(iResult, 0, true);

		reason = _is.readString(1, true);

		accountId = _is.readString(2, true);

		iRecordAllNum = _is.read(iRecordAllNum, 3, true);

		// vRecord takes the list returned by read, not the cache.
		vRecord = _is.read(recordCache, 4, true);
	}
}
