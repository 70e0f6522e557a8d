/*
 * Encodes an unbind request as a JCE struct. Account id, app id, login key, the account type to
 * unbind and an opaque byte payload are required tags 0 to 4, and featureId and platform are
 * optional tags 5 and 6. Decoding reads the same tags in writeTo's order.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPUnBind extends JceStruct{
	public long		accountId					= 0;
	public String	appId						= "";
	public String	loginkey					= "";
	public int		unbindAccountType			= 0;
	public byte		unbindInfo[]				= null;
	public String	featureId					= "";
	public int		platform					= 1;


	public JceStruct newInit()
	{
		return new CSSPUnBind();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(appId, 1);
		_os.write(loginkey, 2);
		_os.write(unbindAccountType, 3);
		_os.write(unbindInfo, 4);
		// A null featureId is left out, which is why readFrom treats tag 5 as optional. Likewise,
		// a platform of 1 is not written to tag 6.
		if (null != featureId)
		{
			_os.write(featureId, 5);
		}
		if (1 != platform)
		{
			_os.write(platform, 6);
		}
	}

	// template that tells the reader which type to decode
	static byte[] unbindInfoCache;

	static  {
		unbindInfoCache = new byte[1];
		unbindInfoCache[0] = 0;
	}


	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		appId					= _is.readString(1, true);
		loginkey				= _is.readString(2, true);
		unbindAccountType		= _is.read(unbindAccountType, 3, true);
		unbindInfo = _is.read(unbindInfoCache, 4, true);
		featureId				= _is.readString(5, false);
		platform				= _is.read(platform, 6, false);
	}
}
