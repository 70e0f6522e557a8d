/*
 * Encodes an identity as a JCE struct: a required code under tag 0, and optional cid and
 * clientType under tags 1 and 2. writeTo skips either optional string when it is null.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class IspGwIdentityInfo extends JceStruct{
	public String	code						= "";
	public String	cid							= "";
	public String	clientType					= "";


	public JceStruct newInit()
	{
		return new IspGwIdentityInfo();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(code, 0);
		if (null != cid)
		{
			_os.write(cid, 1);
		}
		if (null != clientType)
		{
			_os.write(clientType, 2);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		code					= _is.readString(0, true);
		cid						= _is.readString(1, false);
		clientType				= _is.readString(2, false);
	}
}
