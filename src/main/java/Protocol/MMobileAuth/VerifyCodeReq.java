/*
 * Encodes a code-check request: an embedded Comm, a mobile number and a code, all required, then
 * optional imsi and imei strings at tags 3 and 4.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VerifyCodeReq extends JceStruct
{
	/**
	 * Prototype instance that types the tag 0 decode as a Comm.
	 */
	static Comm cache_comm = new Comm();

	public Comm comm = null;
	public String mobileNo = "";
	public String code = "";
	public String imsi = "";
	public String imei = "";

	public JceStruct newInit()
	{
		return new VerifyCodeReq();
	}

	public VerifyCodeReq()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.comm = (Comm) _is.read(cache_comm, 0, true);
		this.mobileNo = _is.readString(1, true);
		// code is required here, so writeTo sends it without a null check, while imsi and imei are
		// guarded.
		this.code = _is.readString(2, true);
		this.imsi = _is.readString(3, false);
		this.imei = _is.readString(4, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.comm, 0);
		_os.write( this.mobileNo, 1);
		_os.write( this.code, 2);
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
