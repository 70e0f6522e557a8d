/*
 * Decodes an auth-code reply: a required int retCode plus an optional authCode and state at tags 1
 * and 2.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SCGetAuthCode extends JceStruct
{
	public int retCode = 0;
	public String authCode = "";
	public String state = "";

	public JceStruct newInit()
	{
		return new SCGetAuthCode();
	}

	public SCGetAuthCode()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// Only retCode is required, so a reply carrying just a result code still decodes.
		this.retCode = _is.read(this.retCode, 0, true);
		this.authCode = _is.readString(1, false);
		this.state = _is.readString(2, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.retCode, 0);
		// Null strings are left out rather than written, so the optional tags appear only when
		// set.
		if (null != this.authCode)
		{
			_os.write( this.authCode, 1);
		}
		if (null != this.state)
		{
			_os.write( this.state, 2);
		}
	}
}
