/*
 * Encodes a token verification request as a JCE struct with the same fields and tag numbers as
 * CSVerifyQQPimToken. qq, token, lc, imei and type are required under tags 0 to 4, and accountId
 * is optional under tag 5.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSVerifyToken extends JceStruct{
	public String	qq							= "";
	public String	token						= "";
	public String	lc							= "";
	public String	imei						= "";
	public int		type						= 0;
	public long		accountId					= 0;


	public JceStruct newInit()
	{
		return new CSVerifyToken();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(qq, 0);
		_os.write(token, 1);
		_os.write(lc, 2);
		_os.write(imei, 3);
		_os.write(type, 4);
		if (0 != accountId)
		{
			_os.write(accountId, 5);
		}
	}
	/**
	 * Tag 5 is optional because writeTo skips an accountId of 0.
	 */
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
