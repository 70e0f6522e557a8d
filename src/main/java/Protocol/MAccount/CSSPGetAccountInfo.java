/*
 * Carries an account id, app id and login key as a JCE struct. writeTo sends them under tags 0 to
 * 2, and readFrom decodes the same tags in the same order, all as required fields.
 */
package Protocol.MAccount;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class CSSPGetAccountInfo extends JceStruct{
	public long		accountId					= 0;
	public String	appId						= "";
	public String	loginkey					= "";


	public JceStruct newInit()
	{
		return new CSSPGetAccountInfo();
	}


	public void writeTo(JceOutputStream _os)
	{
		_os.write(accountId, 0);
		_os.write(appId, 1);
		_os.write(loginkey, 2);
	}

	public void readFrom(JceInputStream _is)
	{
		accountId				= _is.read(accountId, 0, true);
		appId					= _is.readString(1, true);
		loginkey				= _is.readString(2, true);
	}
}
