/*
 * Encodes a token verification request as a JCE struct. qq, token, lc, imei and type are required
 * tags 0 to 4, and accountId is optional tag 5.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSVerifyQQPimToken extends JceStruct{
	public String	qq							= "";
	public String	token						= "";
	public String	lc							= "";
	public String	imei						= "";
	public int		type						= 0;
	public long		accountId					= 0;


	public JceStruct newInit()
	{
		return new CSVerifyQQPimToken();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(qq, 0);
		_os.write(token, 1);
		_os.write(lc, 2);
		_os.write(imei, 3);
		_os.write(type, 4);
		// An accountId of 0 is not written, so a reader keeps its own accountId, which is 0 on a
		// fresh instance.
		if (0 != accountId)
		{
			_os.write(accountId, 5);
		}
	}

	public void readFrom(JceInputStream _is)
	{
		qq						= _is.readString(0, true);
		token					= _is.readString(1, true);
		lc						= _is.readString(2, true);
		imei					= _is.readString(3, true);
		type					= _is.read(type, 4, true);
		accountId				= _is.read(accountId, 5, false);
	}
}
