/*
 * Encodes an OAuth identity as a JCE struct. openId is required tag 0, while accessToken and
 * refreshToken are optional tags 1 and 2, each written only when non-null and read back without
 * being required.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class OAuthIdentityInfo extends JceStruct{
	public String	openId						= "";
	public String	accessToken					= "";
	public String	refreshToken				= "";


	public JceStruct newInit()
	{
		return new OAuthIdentityInfo();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(openId, 0);
		if (null != accessToken)
		{
			_os.write(accessToken, 1);
		}
		if (null != refreshToken)
		{
			_os.write(refreshToken, 2);
		}
	}
	public void readFrom(JceInputStream _is)
	{
		openId					= _is.readString(0, true);
		accessToken				= _is.readString(1, false);
		refreshToken			= _is.readString(2, false);
	}
}
