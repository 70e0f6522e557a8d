/*
 * Carries three required strings, app id, app secret and auth code, as a JCE struct at tags 0 to
 * 2.
 */
package Protocol.MOAuth;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSGetToken extends JceStruct
{
	public String appId = "";
	public String appSecret = "";
	public String authCode = "";

	public JceStruct newInit()
	{
		return new CSGetToken();
	}

	public CSGetToken()
	{
		super();
	}

	public void readFrom(JceInputStream _is)
	{
		// All three tags are required, and their order and numbers must match writeTo exactly.
		this.appId = _is.readString(0, true);
		this.appSecret = _is.readString(1, true);
		this.authCode = _is.readString(2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write( this.appId, 0);
		_os.write( this.appSecret, 1);
		_os.write( this.authCode, 2);
	}
}
