/*
 * Holds a login request as a JCE struct. App id, account type and an opaque byte payload are
 * required tags 0 to 2, and featureId and platform are optional tags 3 and 4.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPLogin extends JceStruct{
	public String	appId						= "";
	public int		loginAccountType			= 0;
	public byte		loginInfo[]					= null;
	public String	featureId					= "";
	public int		platform					= 1;


	public JceStruct newInit()
	{
		return new CSSPLogin();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(appId, 0);
		_os.write(loginAccountType, 1);
		_os.write(loginInfo, 2);
		if (null != featureId)
		{
			_os.write(featureId, 3);
		}
		// platform is written only when it differs from 1. A reader that finds no tag 4 keeps its
		// own platform value, which is 1 on a fresh instance, so the default round-trips without
		// being sent.
		if (1 != platform)
		{
			_os.write(platform, 4);
		}
	}

	// template that tells the reader which type to decode
	static byte[] loginInfoCache;

	static  {
		loginInfoCache = new byte[1];
		loginInfoCache[0] = 0;
	}


	public void readFrom(JceInputStream _is)
	{
		appId					= _is.readString(0, true);
		loginAccountType		= _is.read(loginAccountType, 1, true);
		loginInfo = _is.read(loginInfoCache, 2, true);
		featureId				= _is.readString(3, false);
		platform				= _is.read(platform, 4, false);
	}
}
