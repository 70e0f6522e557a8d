/*
 * Encodes an SMS request: an embedded Comm block and a mobile number, both required, then optional
 * content, imsi and imei strings at tags 2 to 4.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SendSMSReq extends JceStruct
{
	/**
	 * Shared prototype that tells the stream to decode tag 0 as a Comm; the decoded struct is what
	 * gets assigned to comm.
	 */
	static Comm cache_comm = new Comm();

	public Comm comm = null;
	public String mobileNo = "";
	public String content = "";
	public String imsi = "";
	public String imei = "";

	public JceStruct newInit()
	{
		return new SendSMSReq();
	}

	public SendSMSReq()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.comm = (Comm) _is.read(cache_comm, 0, true);
		this.mobileNo = _is.readString(1, true);
		// The three strings after mobileNo are optional, so an older or shorter payload still
		// decodes.
		this.content = _is.readString(2, false);
		this.imsi = _is.readString(3, false);
		this.imei = _is.readString(4, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.comm, 0);
		_os.write( this.mobileNo, 1);
		// Only the optional strings are null-checked; comm and mobileNo are written as they stand.
		if (null != this.content)
		{
			_os.write( this.content, 2);
		}
		if (null != this.imsi)
		{
			_os.write( this.imsi, 3);
		}
		if (null != this.imei)
		{
			_os.write( this.imei, 4);
		}
	}
}
