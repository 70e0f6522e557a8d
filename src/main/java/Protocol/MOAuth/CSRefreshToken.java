/*
 * Carries three required strings, app id, app secret and refresh token, as a JCE struct at tags 0
 * to 2.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSRefreshToken extends JceStruct
{
	public String appId = "";
	public String appSecret = "";
	public String refreshToken = "";

	public JceStruct newInit()
	{
		return new CSRefreshToken();
	}

	public CSRefreshToken()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// Every read is required, so a payload missing any of the three tags is treated as an
		// error.
		this.appId = _is.readString(0, true);
		this.appSecret = _is.readString(1, true);
		this.refreshToken = _is.readString(2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.appId, 0);
		_os.write( this.appSecret, 1);
		_os.write( this.refreshToken, 2);
	}
}
