/*
 * Encodes a logout request as a JCE struct. Account id, app id and login key are required tags 0
 * to 2, and featureId and platform are optional tags 3 and 4.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPLogout extends JceStruct{
	public long		accountId					= 0;
	public String	appId						= "";
	public String	loginkey					= "";
	public String	featureId					= "";
	public int		platform					= 1;


	public JceStruct newInit()
	{
		return new CSSPLogout();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(appId, 1);
		_os.write(loginkey, 2);
		if (null != featureId)
		{
			_os.write(featureId, 3);
		}
		if (1 != platform)
		{
			_os.write(platform, 4);
		}
	}
	/**
	 * Tags must mirror writeTo. Tags 3 and 4 may be absent, because writeTo omits a null featureId
	 * and a platform of 1.
	 */
	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		appId					= _is.readString(1, true);
		loginkey				= _is.readString(2, true);
		featureId				= _is.readString(3, false);
		platform				= _is.read(platform, 4, false);
	}
}
