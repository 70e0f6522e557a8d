/*
 * Wraps a single required string accountId under tag 0 as a JCE struct.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSget12306ID extends JceStruct 
{
	public String accountId = "";

	public JceStruct newInit()
	{
		return new CSget12306ID();
	}

	public CSget12306ID()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// accountId is a String here, so tag 0 is decoded as string data rather than as a number.
		this.accountId = _is.readString(0, true);

	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.accountId, 0);

	}
}
