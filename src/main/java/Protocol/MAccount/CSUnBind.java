/*
 * Encodes an unbind request as a JCE struct with no app id. Account id, login key, account type
 * and a byte payload are required tags 0 to 3, and version, featureId and platform are optional
 * tags 4 to 6.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSUnBind extends JceStruct{
	public long		accountId					= 0;
	public String	loginkey					= "";
	public int		unbindAccountType			= 0;
	public byte		unbindInfo[]				= null;
	public short	version						= 0;
	public String	featureId					= "";
	public int		platform					= 1;


	public JceStruct newInit()
	{
		return new CSUnBind();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(loginkey, 1);
		_os.write(unbindAccountType, 2);
		_os.write(unbindInfo, 3);
		// Each optional field is sent only when it differs from its field default: version 0,
		// featureId null, platform 1. For example, a version of 0 writes nothing for tag 4, and a
		// fresh reader keeps 0.
		if (0 != version)
		{
			_os.write(version, 4);
		}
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
		loginkey				= _is.readString(1, true);
		unbindAccountType		= _is.read(unbindAccountType, 2, true);
		unbindInfo = _is.read(unbindInfoCache, 3, true);
		version					= _is.read(version, 4, false);
		featureId				= _is.readString(5, false);
		platform				= _is.read(platform, 6, false);
	}
}
