/*
 * One notice entry inside SCGetUserNoticeList's record list. It holds a type, a title, a
 * timestamp, a read flag, a description, a message id and a subtitle under tags 1 to 7, written in
 * order and all required on read.
 */
package Protocol.CRGT_User;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** 
 * 用户通知信息。
 */
public final class TNoticeRecord extends JceStruct
{

	public TNoticeRecord()
	{
		type = 0;
		title = "";
		iTimeStamp = 0;
		iReadFlag = 0;
		description = "";
		msgid = "";
		subTitle = "";
	}

	public int type = 0;
	public String title = "";
	public int iTimeStamp = 0;
	public int iReadFlag = 0;
	public String description = "";
	public String msgid = "";
	public String subTitle = "";

	public JceStruct newInit()
	{
		return new TNoticeRecord();
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(type, 1);
		_os.write(title, 2);
		_os.write(iTimeStamp, 3);
		_os.write(iReadFlag, 4);
		_os.write(description, 5);
		_os.write(msgid, 6);
		_os.write(subTitle, 7);
	}


	/**
	 * Every tag is required, so an entry missing any field fails to decode and the whole reply
	 * list fails with it.
	 */
	public void readFrom(JceInputStream _is)
	{
		type = _is.read(type, 1, true);

		title = _is.readString(2, true);

		iTimeStamp = _is.read(iTimeStamp, 3, true);

		iReadFlag = _is.read(iReadFlag, 4, true);

		description = _is.readString(5, true);

		msgid = _is.readString(6, true);

		subTitle = _is.readString(7, true);
	}
}
