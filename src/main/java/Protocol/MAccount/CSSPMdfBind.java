/*
 * Encodes a request to change a binding as a JCE struct. Account id, app id, login key, account
 * type and the old and new binding payloads are required tags 0 to 5, and featureId and platform
 * are optional tags 6 and 7. readFrom reads the tags in the order writeTo writes them, and both
 * must keep the same tag numbers.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPMdfBind extends JceStruct{
	public long		accountId					= 0;
	public String	appId						= "";
	public String	loginkey					= "";
	public int		mdfAccountType				= 0;
	public byte		oldBindInfo[]				= null;
	public byte		mdfBindInfo[]				= null;
	public String	featureId					= "";
	public int		platform					= 1;


	public JceStruct newInit()
	{
		return new CSSPMdfBind();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(appId, 1);
		_os.write(loginkey, 2);
		_os.write(mdfAccountType, 3);
		_os.write(oldBindInfo, 4);
		_os.write(mdfBindInfo, 5);
		if (null != featureId)
		{
			_os.write(featureId, 6);
		}
		if (1 != platform)
		{
			_os.write(platform, 7);
		}
	}

	// templates that tell the reader which type to decode
	static byte[] oldBindInfoCache;

	static  {
		oldBindInfoCache = new byte[1];
		oldBindInfoCache[0] = 0;
	}	static byte[] mdfBindInfoCache;

	static  {
		mdfBindInfoCache = new byte[1];
		mdfBindInfoCache[0] = 0;
	}

	/**
	 * A missing tag among 0 to 5 makes the decode fail. When tag 7 is absent, platform keeps its
	 * current value, 1 on a fresh instance.
	 */
	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		appId					= _is.readString(1, true);
		loginkey				= _is.readString(2, true);
		mdfAccountType			= _is.read(mdfAccountType, 3, true);
		oldBindInfo = _is.read(oldBindInfoCache, 4, true);
		mdfBindInfo = _is.read(mdfBindInfoCache, 5, true);
		featureId				= _is.readString(6, false);
		platform				= _is.read(platform, 7, false);
	}
}
