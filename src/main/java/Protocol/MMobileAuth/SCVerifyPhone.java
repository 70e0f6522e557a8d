/*
 * Carries a phone number, an int verifyResult and an imsi as a JCE struct, each optional, at tags
 * 0 to 2.
 */
package Protocol.MMobileAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCVerifyPhone extends JceStruct
{
	public String phoneNumber = "";
	public int verifyResult = 0;
	public String imsi = "";

	public JceStruct newInit()
	{
		return new SCVerifyPhone();
	}

	public SCVerifyPhone()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		this.phoneNumber = _is.readString(0, false);
		// An absent tag 1 leaves verifyResult at the value passed in, which is 0 for a new
		// instance.
		this.verifyResult = _is.read(this.verifyResult, 1, false);
		this.imsi = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		// Null strings and a zero result are omitted, so an empty reply encodes to no tags at all.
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
