/*
 * Reply to the user flow list request. It carries a result code, a reason, the account id, two
 * flow totals, the total record count and a list of TFlowRecord entries under tags 0 to 6, all of
 * them required on read.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** 
 * 获取用户流量信息应答。
 */
public final class SCGetUserFlowList extends JceStruct
{

	/**
	 * Holds one sample TFlowRecord that is shared by all instances. JceInputStream.read uses it to
	 * learn which element type to decode for tag 6.
	 */
	static ArrayList<TFlowRecord> recordCache;

	static
	{
		recordCache = new ArrayList<TFlowRecord>();
		TFlowRecord temp = new TFlowRecord();
		recordCache.add(temp);
	}

	public int iResult = 0;
	public String reason = "";
	public String accountId = "";
	public int iUsedFlow = 0;
	public int iUserFlow = 0;
	/**
	 * The total count is sent separately from vRecord, so it can differ from vRecord's size when
	 * results are paged.
	 */
	public int iRecordAllNum = 0;
	public ArrayList<TFlowRecord> vRecord = null;

	public JceStruct newInit()
	{
		return new SCGetUserFlowList();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(iResult, 0);
		_os.write(reason, 1);
		_os.write(accountId, 2);
		_os.write(iUsedFlow, 3);
		_os.write(iUserFlow, 4);
		_os.write(iRecordAllNum, 5);
		_os.write(vRecord, 6);
	}


    public void readFrom(JceInputStream _is)
    {
        iResult = _is.read(iResult, 0, true);

        reason = _is.readString(1, true);

        accountId = _is.readString(2, true);

        iUsedFlow = _is.read(iUsedFlow, 3, true);

        iUserFlow = _is.read(iUserFlow, 4, true);

        iRecordAllNum = _is.read(iRecordAllNum, 5, true);

        // The cache only tells the reader the element type. vRecord receives the list that read
        // returns.
        vRecord = _is.read(recordCache, 6, true);
    }
}
