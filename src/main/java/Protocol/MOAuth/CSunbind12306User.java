/*
 * Wraps one string accountId at tag 0 as a JCE struct, read as required and written
 * unconditionally.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSunbind12306User extends JceStruct 
{
	public String accountId = "";

	public JceStruct newInit()
	{
		return new CSunbind12306User();
	}

	public CSunbind12306User()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// The tag is required; a payload without it is treated as a decode error.
		this.accountId = _is.readString(0, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.accountId, 0);
	}
}
