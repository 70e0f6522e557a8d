/*
 * Encodes and decodes a reply that holds a phone number, an int result and an imsi, all optional,
 * at tags 0 to 2.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetVerifyInfo extends JceStruct
{
	public String phoneNumber = "";
	public int verifyResult = 0;
	public String imsi = "";

	public JceStruct newInit()
	{
		return new SCGetVerifyInfo();
	}

	public SCGetVerifyInfo()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// Each read is optional, so a missing tag does not fail the decode; the int falls back to
		// its current value, 0 on a fresh instance.
		this.phoneNumber = _is.readString(0, false);
		this.verifyResult = _is.read(this.verifyResult, 1, false);
		this.imsi = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Null strings and a zero result are skipped, so only set fields reach the stream.
		if (null != this.phoneNumber)
		{
			_os.write( this.phoneNumber, 0);
		}
		if (0 != this.verifyResult)
		{
			_os.write( this.verifyResult, 1);
		}
		if (null != this.imsi)
		{
			_os.write( this.imsi, 2);
		}
	}
}
